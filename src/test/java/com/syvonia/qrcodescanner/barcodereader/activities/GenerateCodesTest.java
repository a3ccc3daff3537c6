/*
 * Covers the remaining generator screens under Robolectric: the grid's clipboard entry, Wi-Fi,
 * contact, email and song screens, contact import, validation failures, bar code refusal of
 * accented text, and the result screen's format conversion and image saving. Each test opens a
 * Room handle in setUp and closes it in tearDown. generate() clicks Generate, takes the started
 * result-screen intent and checks its id, result text and decoded bitmap against the stored row of
 * the given type. tap() sends a down/up touch pair at an item's centre instead of calling
 * performClick. PhoneContacts serves fixed contact rows for the import test.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.client.result.WifiResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrGenerate;
import com.syvonia.qrcodescanner.barcodereader.qr_fragments.generateHomeFragment;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.scanViewerActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GenerateCodesTest {
    /**
     * Opened per test in setUp under the database name "db", the one the screens store into, so
     * dao sees their rows.
     */
    private qrDatabase database;
    private QrItemDao dao;

    @Before
    public void setUp() {
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), qrDatabase.class, "db").allowMainThreadQueries().build();
        dao = database.getItemDao();
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Decodes with no hints, so MultiFormatReader searches the whole image and tries each format
     * it supports. A NotFoundException fails the calling test.
     */
    private static Result decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
    }

    /**
     * Replaces the field's whole text.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // Clicks Generate; the result screen must get the stored row and a code that decodes to its content
    private String generate(Activity activity, String qrtype) throws Exception {
        activity.findViewById(R.id.btngenerateQr).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(printQr.class.getName(), shown.getComponent().getClassName());
        qrGenerate row = dao.getCreateHistorybyType(qrtype).get(0);
        // getId() returns a Long. longValue() compares primitive longs, and the -1 default makes a
        // missing extra fail.
        assertEquals(row.getId().longValue(), shown.getLongExtra("id", -1));
        assertEquals(row.getResult(), shown.getStringExtra("result"));
        // The decoded bitmap must match the stored text, not just the result string extra.
        assertEquals(row.getResult(), decode(shown.getParcelableExtra("bitmap")).getText());
        return row.getResult();
    }

    private void tap(RecyclerView list, int position) {
        // Forces an exact 480x800 layout so the layout manager has bound item views.
        // findViewByPosition returns null for any position that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View item = list.getLayoutManager().findViewByPosition(position);
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        // The down and up events share the same point and are 50 ms apart, so the pair reads as a
        // tap, not a long press.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void clipboardEntryOfTheGridOpensTheTextScreenThatEncodesTheClip() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "copied words"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new generateHomeFragment()).commitNow();

        // Position 0 of the grid is the clipboard entry. It must open mainQr with the type extra
        // "clipboard".
        tap(host.findViewById(R.id.recyclerView), 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(mainQr.class.getName(), opened.getComponent().getClassName());
        assertEquals("clipboard", opened.getStringExtra("type"));

        mainQr screen = Robolectric.buildActivity(mainQr.class, opened).setup().get();
        assertEquals("copied words", generate(screen, "Clipboard"));
    }

    @Test
    public void wifiEncodesNetworkTypeAndPassword() throws Exception {
        wifi screen = Robolectric.buildActivity(wifi.class).setup().get();
        type(screen, R.id.etwifi, "HomeNet");
        type(screen, R.id.etsocialtext, "pa55word");

        String code = generate(screen, "Wifi");
        // code is passed as the assertion message so a failure prints the generated text. The
        // checks pin the SSID at the start, the WPA/WPA2 type field, and the password just before
        // the closing ";;".
        assertTrue(code, code.startsWith("WIFI:S:HomeNet;") && code.contains("T:WPA/WPA2;") && code.endsWith("pa55word;;"));
        // the password reaches another device as typed
        WifiParsedResult network = new WifiResultParser().parse(new Result(code, null, null, BarcodeFormat.QR_CODE));
        assertEquals("pa55word", network.getPassword());
        // and as this app's own viewer reads it back after a scan
        scanViewerActivity viewer = Robolectric.buildActivity(scanViewerActivity.class,
                new Intent().putExtra("title", "QR_CODE").putExtra("result", code).putExtra("type", "Wifi")).setup().get();
        // The viewer turns the raw Wi-Fi string into readable lines. The last two lines must show
        // the security type and the password.
        String shown = ((TextView) viewer.findViewById(R.id.editText)).getText().toString();
        assertTrue(shown, shown.endsWith("Security Type: WPA/WPA2\nPassword: pa55word"));
    }

    @Test
    public void contactBecomesAVCard() throws Exception {
        contacts screen = Robolectric.buildActivity(contacts.class, new Intent().putExtra("type", "contact")).setup().get();
        type(screen, R.id.etcontactname, "Ann Lee");
        type(screen, R.id.etcontactnumber, "5551234567");

        // ZXing must parse the stored text as an address book entry with the typed name and number
        // intact.
        AddressBookParsedResult card = (AddressBookParsedResult) ResultParser.parseResult(new Result(generate(screen, "Contacts"), null, null, BarcodeFormat.QR_CODE));
        assertEquals("Ann Lee", card.getNames()[0]);
        assertEquals("5551234567", card.getPhoneNumbers()[0]);
    }

    @Test
    public void contactAndMyCardCarryAVersionLineWithItsColon() throws Exception {
        // Both kinds are stored under different type names: "contact" as "Contacts" and "mycard"
        // as "My Card".
        for (String kind : new String[]{"contact", "mycard"}) {
            contacts screen = Robolectric.buildActivity(contacts.class, new Intent().putExtra("type", kind)).setup().get();
            type(screen, R.id.etcontactname, "Ann Lee");
            type(screen, R.id.etcontactnumber, "5551234567");
            // The second line of each generated card must be exactly "VERSION:3.0".
            assertEquals("VERSION:3.0", generate(screen, kind.equals("contact") ? "Contacts" : "My Card").split("\n")[1]);
        }
    }

    // The phone's contacts: one person with a number and an email
    public static class PhoneContacts extends ContentProvider {
        /**
         * Email queries get an address only when the selection is exactly contact_id=7, which
         * matches the contact_id column of the phone row. Every other URI gets the single phone
         * row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI)) {
                MatrixCursor emails = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DATA});
                if ("contact_id=7".equals(selection)) emails.addRow(new Object[]{"ann@example.org"});
                return emails;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{"display_name", "data1", "contact_id"});
            // The number has a dash and a space, and the test expects the screen to store only the
            // digits 5551234567.
            phones.addRow(new Object[]{"Ann Lee", "555-123 4567", "7"});
            return phones;
        }

        /**
         * Returning true reports that the provider started.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void importContactFillsNameNumberAndEmailFromThePhone() {
        // Registering under ContactsContract.AUTHORITY routes the screen's contact queries to
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        contacts screen = Robolectric.buildActivity(contacts.class, new Intent().putExtra("type", "contact")).setup().get();
        screen.findViewById(R.id.importContact).performClick();

        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.getData());
        // receiveResult hands back a row URI as if the phone picker had returned one. The screen
        // then reads the name, number and email through the provider.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "1")));
        assertEquals("Ann Lee", ((EditText) screen.findViewById(R.id.etcontactname)).getText().toString());
        assertEquals("5551234567", ((EditText) screen.findViewById(R.id.etcontactnumber)).getText().toString());
        assertEquals("ann@example.org", ((EditText) screen.findViewById(R.id.etcontactemail)).getText().toString());
    }

    @Test
    public void emailBecomesAMatmsg() throws Exception {
        SpotifyActivity screen = Robolectric.buildActivity(SpotifyActivity.class, new Intent().putExtra("type", "email")).setup().get();
        type(screen, R.id.etemail, "ann@example.org");
        type(screen, R.id.etmailsubject, "Hi");
        type(screen, R.id.etcontent, "See you");

        // The expected text is the MATMSG form: TO, SUB and BODY each end in ';', and the record
        // closes with ";;".
        assertEquals("MATMSG:TO:ann@example.org;SUB:Hi;BODY:See you;;", generate(screen, "Email"));
    }

    @Test
    public void spotifyHistoryRowIsTitledWithTheSong() throws Exception {
        SpotifyActivity screen = Robolectric.buildActivity(SpotifyActivity.class, new Intent().putExtra("type", "spotify")).setup().get();
        type(screen, R.id.etartistname, "Nina Simone");
        type(screen, R.id.etsongname, "Sinnerman");

        generate(screen, "Spotify");
        // The stored title is the song name, not the artist.
        assertEquals("Sinnerman", dao.getCreateHistorybyType("Spotify").get(0).getTitle());
    }

    // Bar Code (CODE_128) holds no accented letters: each screen must say so and save nothing, not crash
    private static void generateAsBarCode(Activity screen) {
        // Opens the format picker from the dropdown and picks its barcode entry before clicking
        // Generate.
        screen.findViewById(R.id.dropdown).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.barcode).performClick();
        screen.findViewById(R.id.btngenerateQr).performClick();
        assertEquals("Unable to generate code!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textABarCodeCannotHoldShowsUnableToGenerate() {
        // Five screens are checked in turn, each with an accented character in one field.
        mainQr text = Robolectric.buildActivity(mainQr.class, new Intent().putExtra("type", "text")).setup().get();
        type(text, R.id.editText, "Café");
        generateAsBarCode(text);

        SocialActivity social = Robolectric.buildActivity(SocialActivity.class, new Intent().putExtra("type", "facebook")).setup().get();
        type(social, R.id.etsocialtext, "café.page");
        generateAsBarCode(social);

        SpotifyActivity mail = Robolectric.buildActivity(SpotifyActivity.class, new Intent().putExtra("type", "email")).setup().get();
        type(mail, R.id.etemail, "ann@example.org");
        type(mail, R.id.etmailsubject, "Café");
        type(mail, R.id.etcontent, "See you");
        generateAsBarCode(mail);

        wifi network = Robolectric.buildActivity(wifi.class).setup().get();
        type(network, R.id.etwifi, "Café");
        type(network, R.id.etsocialtext, "pa55word");
        generateAsBarCode(network);

        contacts contact = Robolectric.buildActivity(contacts.class, new Intent().putExtra("type", "contact")).setup().get();
        type(contact, R.id.etcontactname, "Zoë");
        type(contact, R.id.etcontactnumber, "5551234567");
        generateAsBarCode(contact);
        // A single check for empty history covers all five screens.
        assertTrue(dao.getCreateHistory().isEmpty());
    }

    @Test
    public void missingNameOrShortNumberShowsItsErrorAndSavesNothing() {
        wifi network = Robolectric.buildActivity(wifi.class).setup().get();
        // Only the password is typed, so the missing Wi-Fi name is the error reported.
        type(network, R.id.etsocialtext, "pa55word");
        network.findViewById(R.id.btngenerateQr).performClick();
        assertEquals("Enter wifi name", ((EditText) network.findViewById(R.id.etwifi)).getError().toString());

        contacts phone = Robolectric.buildActivity(contacts.class, new Intent().putExtra("type", "telephone")).setup().get();
        // In telephone mode, the seven-digit 5551234 is refused as not a valid number.
        type(phone, R.id.etcontactnumber, "5551234");
        phone.findViewById(R.id.btngenerateQr).performClick();
        assertEquals("Enter valid contact number", ((EditText) phone.findViewById(R.id.etcontactnumber)).getError().toString());

        // Neither screen may start the result screen or store a row.
        assertNull(shadowOf(network).getNextStartedActivity());
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertTrue(dao.getCreateHistory().isEmpty());
    }

    /**
     * Stores a Text row and opens printQr directly with its id, text and a blank 20x20 bitmap, so
     * result-screen tests skip the generator screens.
     */
    private printQr showResult(String result) {
        qrGenerate row = new qrGenerate();
        row.setResult(result);
        row.setQrtype("Text");
        long id = dao.insertCreateHistory(row);
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent().putExtra("result", result).putExtra("name", "Text").putExtra("id", id).putExtra("bitmap", bitmap);
        return Robolectric.buildActivity(printQr.class, intent).setup().get();
    }

    @Test
    public void choosingCode128ShowsABarcodeAndStoresTheFormat() throws Exception {
        printQr screen = showResult("hello 128");
        // Picking barcode in the convert dialog must update the stored position to 1 and redraw
        // the image as CODE_128 of the same text.
        screen.findViewById(R.id.convert).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.barcode).performClick();

        assertEquals(1, dao.getCreateHistorybyType("Text").get(0).getPosition());
        Result shown = decode(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView)).getDrawable()).getBitmap());
        assertEquals(BarcodeFormat.CODE_128, shown.getBarcodeFormat());
        assertEquals("hello 128", shown.getText());
    }

    @Test
    public void savingNeedsATitleAndPutsTheImageInQRScan() {
        // Storage permission is granted first, so the save runs at once instead of waiting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        printQr screen = showResult("hello");
        File folder = screen.getDir("QRScan", Context.MODE_PRIVATE);
        screen.findViewById(R.id.save).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();

        ((EditText) sheet.findViewById(R.id.etImageTitle)).setText(" ");
        sheet.findViewById(R.id.btnSaveImage).performClick();
        assertEquals("Please Enter Title", ShadowToast.getTextOfLatestToast());
        assertEquals(0, folder.list().length);

        ((EditText) sheet.findViewById(R.id.etImageTitle)).setText("my code");
        sheet.findViewById(R.id.btnSaveImage).performClick();
        // Idling runs the posted work, so the sheet dismissal and the start of MainActivity are
        // visible to the assertions below.
        shadowOf(getMainLooper()).idle();
        File saved = new File(folder, "my code.jpg");
        assertTrue(saved.length() > 0);
        assertFalse(sheet.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
