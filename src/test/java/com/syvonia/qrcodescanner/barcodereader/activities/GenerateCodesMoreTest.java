/*
 * Drives the code generator screens end to end under Robolectric. Most tests fill a screen's
 * fields, click Generate and call generate(). generate() checks that the started result screen
 * receives a bitmap that ZXing decodes to the expected text, and that exactly one row of that type
 * was written to the Room database the test opens itself. Other tests cover validation errors that
 * block saving, the format picker dialog and the position it stores, refusal of content a bar code
 * cannot hold, and the created-code viewer. Further tests cover the country search filter, the
 * Generate menu after its view is recreated, and saving images with and without storage
 * permission.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrGenerate;
import com.syvonia.qrcodescanner.barcodereader.qr_fragments.GenerateFragment;
import com.syvonia.qrcodescanner.barcodereader.qr_fragments.generateHomeFragment;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.QRDataRepository;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.createViewHistoryFragment;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.whatsviber.countryAdapter;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.whatsviber.whatsViber;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// Social, WhatsApp/Viber, calendar and location generators, the Generate menu and text screen, saving on the result screen, and the viewer of created codes
@RunWith(RobolectricTestRunner.class)
public class GenerateCodesMoreTest {
    /**
     * Built once per test instance, because JUnit creates a new instance for each test method.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The database name "db" is the one the screens store into, which is why rows they save show
     * up through dao. Main-thread queries are allowed so assertions can read rows synchronously.
     */
    private final qrDatabase database = Room.databaseBuilder(app, qrDatabase.class, "db").allowMainThreadQueries().build();
    private final QrItemDao dao = database.getItemDao();

    /**
     * Closes the handle opened by the field initializers after every test.
     */
    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Copies the bitmap into ARGB ints and decodes with the PURE_BARCODE hint, which tells ZXing
     * the image holds only the code. When nothing decodes, ZXing throws NotFoundException, which
     * fails the calling test.
     */
    private static Result decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
    }

    /**
     * Runs every task already due on the main looper without advancing the clock. This lets dialog
     * dismissals and click callbacks posted by a screen take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Clicks Generate; returns the code handed to the result screen after checking it decodes to the row saved
    private qrGenerate generate(Activity activity, String qrtype, String content) throws Exception {
        activity.findViewById(R.id.btngenerateQr).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        // The result screen must be printQr. Any other started activity, or none at all, fails
        // here or with a null intent.
        assertEquals(printQr.class.getName(), shown.getComponent().getClassName());
        assertEquals(content, decode(shown.getParcelableExtra("bitmap")).getText());
        // Filtering by qrtype and requiring exactly one row proves that one click stores one
        // entry, and under the expected type name.
        List<qrGenerate> rows = dao.getCreateHistorybyType(qrtype);
        assertEquals(1, rows.size());
        assertEquals(content, rows.get(0).getResult());
        // The extra is boxed to a Long so it equals the row's Long id. The -1 default makes a
        // missing id extra fail.
        assertEquals(Long.valueOf(shown.getLongExtra("id", -1)), rows.get(0).getId());
        return rows.get(0);
    }

    /**
     * An empty field must produce the error and must neither start the result screen nor store a
     * row. Only then is the channel variant tried.
     */
    @Test
    public void youtubeChannelNeedsTextThenEncodesTheChannelUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(SocialActivity.class,
                new Intent(app, SocialActivity.class).putExtra("type", "youtube")).setup().get();
        EditText field = activity.findViewById(R.id.etsocialtext);

        activity.findViewById(R.id.btngenerateQr).performClick();
        assertEquals("Enter text", field.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dao.getCreateHistory().isEmpty());

        // socialchanel is clicked before typing. The expected URL shows that this choice adds the
        // /c/ path segment in front of the typed name.
        activity.findViewById(R.id.socialchanel).performClick();
        field.setText("mychannel");
        generate(activity, "Youtube", "https://www.youtube.com/c/mychannel");
    }

    /**
     * The typed profile name is appended to the profile URL prefix with no change.
     */
    @Test
    public void instagramUrlEncodesTheProfileUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(SocialActivity.class,
                new Intent(app, SocialActivity.class).putExtra("type", "instagram")).setup().get();
        ((EditText) activity.findViewById(R.id.etsocialtext)).setText("ann.lee");

        generate(activity, "Instagram", "https://www.instagram.com/ann.lee");
    }

    /**
     * Without a number, Generate only sets the error. The dial code then comes from the country
     * dialog, and the number is joined to it with no separator.
     */
    @Test
    public void whatsappTakesTheCountryPickedInTheDialogAndNeedsANumber() throws Exception {
        Activity activity = Robolectric.buildActivity(whatsViber.class,
                new Intent(app, whatsViber.class).putExtra("type", "whatsapp")).setup().get();
        TextView code = activity.findViewById(R.id.tvcountrycode);
        EditText number = activity.findViewById(R.id.etnumber);

        activity.findViewById(R.id.btngenerateQr).performClick();
        assertEquals("Please enter number", number.getError().toString());
        assertTrue(dao.getCreateHistory().isEmpty());

        code.performClick();
        idle();
        // The picker dialog holds the country RecyclerView. No window layout pass runs here, so it
        // is measured and laid out by hand. Without that, findViewHolderForAdapterPosition would
        // return null.
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.countrycodeslist);
        countries.measure(0, 0);
        countries.layout(0, 0, 1000, 1000);
        countries.findViewHolderForAdapterPosition(0).itemView.performClick();   // Afghanistan
        idle();
        // The label now shows the picked country's dial code, and generate() expects that prefix
        // directly before the typed digits.
        assertEquals("+93", code.getText().toString());

        number.setText("700123456");
        generate(activity, "Whatsapp", "whatsapp://send?phone=+93700123456");
    }

    /**
     * Validation runs title first, then description. The second click therefore reports only the
     * description, once a title exists.
     */
    @Test
    public void calendarNeedsTitleAndDescriptionThenEncodesTheEvent() throws Exception {
        Activity activity = Robolectric.buildActivity(calender.class).setup().get();
        EditText title = activity.findViewById(R.id.ettitle);
        EditText description = activity.findViewById(R.id.etdescription);
        // The screen uses today for both the start and the end of the event. It writes them as
        // all-day DATE values in yyyyMMdd form, which is why the expected text is built from the
        // current date.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());

        activity.findViewById(R.id.btngenerateQr).performClick();
        assertEquals("Enter title", title.getError().toString());
        title.setText("Party");
        activity.findViewById(R.id.btngenerateQr).performClick();
        assertEquals("Enter Description", description.getError().toString());
        assertTrue(dao.getCreateHistory().isEmpty());

        description.setText("Cake");
        qrGenerate row = generate(activity, "Calendar", "BEGIN:VEVENT\nSUMMARY:Party\nDTSTART;VALUE=DATE:" + day
                + "\nDTEND;VALUE=DATE:" + day + "\nLOCATION:\nDESCRIPTION:Cake\nEND:VEVENT");
        // Parsing the stored text through ZXing's ResultParser checks that a scanner would read it
        // as a calendar event, not just that the characters match.
        CalendarParsedResult event = (CalendarParsedResult) ResultParser.parseResult(new Result(row.getResult(), null, null, BarcodeFormat.QR_CODE));
        assertEquals("Party", event.getSummary());
        assertEquals("Cake", event.getDescription());
    }

    @Test
    public void locationEncodesTheGpsPositionInTheChosenFormat() throws Exception {
        // Permission, provider state and the last known fix are all set before the activity is
        // built, because the screen reads the position during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.125);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity activity = Robolectric.buildActivity(locationQr.class).setup().get();
        assertEquals("51.5", ((TextView) activity.findViewById(R.id.etlatitude)).getText().toString());

        // Picking the barcode entry in the format dialog must make the saved row store position 1.
        // The geo: text keeps the coordinates as Location reports them.
        activity.findViewById(R.id.dropdown).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.barcode).performClick();
        qrGenerate row = generate(activity, "Location", "geo:51.5,-0.125");
        assertEquals(1, row.getPosition());
    }

    @Test
    public void locationWithGpsOffOffersTheLocationSettings() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and network providers off, setup shows a dialog. Its positive button
        // must start the system location settings action.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity activity = Robolectric.buildActivity(locationQr.class).setup().get();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void createdCodeViewerRemakesTheStoredCodeInItsFormatAndShares() throws Exception {
        // The row is stored with position 3, and the decoded image is PDF_417. So the viewer maps
        // the stored position back to a barcode format when it redraws the code.
        qrGenerate row = new qrGenerate();
        row.setTitle("Paypal");
        row.setName("https://www.paypal.me/shop");
        row.setResult("https://www.paypal.me/shop");
        row.setQrtype("Paypal");
        row.setPosition(3);
        dao.insertCreateHistory(row);
        // Reading the row back picks up the id Room assigned and the values as stored.
        row = dao.getCreateHistory().get(0);
        Intent intent = new Intent(app, createViewHistoryFragment.class)
                .putExtra("title", row.getTitle()).putExtra("result", row.getResult())
                .putExtra("name", row.getName()).putExtra("type", row.getQrtype()).putExtra("position", row.getPosition());
        Activity activity = Robolectric.buildActivity(createViewHistoryFragment.class, intent).setup().get();

        ImageView image = activity.findViewById(R.id.imageView);
        Result code = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals("https://www.paypal.me/shop", code.getText());
        assertEquals(BarcodeFormat.PDF_417, code.getBarcodeFormat());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser whose EXTRA_INTENT is the inner ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.findViewById(R.id.backbutton).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks two routes with the same calendar text. Converting an existing code on the result
     * screen to Bar Code must leave the image with a null bitmap. Choosing Bar Code before
     * generating must show the toast and start nothing.
     */
    @Test
    public void calendarTooLongForABarCodeIsRefusedNotACrash() throws Exception {
        Activity activity = Robolectric.buildActivity(calender.class).setup().get();
        ((EditText) activity.findViewById(R.id.ettitle)).setText("Party");
        ((EditText) activity.findViewById(R.id.etdescription)).setText("Cake");
        activity.findViewById(R.id.btngenerateQr).performClick();
        // The result screen is built from the intent the generator actually started, so it
        // receives the same extras.
        printQr shown = Robolectric.buildActivity(printQr.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shown.findViewById(R.id.convert).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.barcode).performClick();
        assertNull(((BitmapDrawable) ((ImageView) shown.findViewById(R.id.imageView)).getDrawable()).getBitmap());

        activity.findViewById(R.id.dropdown).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.barcode).performClick();
        activity.findViewById(R.id.btngenerateQr).performClick();
        assertEquals("Unable to generate code!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Bar Code is picked first, then the picker is reopened and closed. The expected position 0
     * and "QR Code" label show that closing leaves the label, the stored format and the generated
     * code all on QR Code.
     */
    @Test
    public void closingTheFormatPickerLeavesLabelAndStoredFormatMatchingTheCode() throws Exception {
        Activity activity = Robolectric.buildActivity(whatsViber.class,
                new Intent(app, whatsViber.class).putExtra("type", "whatsapp")).setup().get();
        activity.findViewById(R.id.dropdown).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.barcode).performClick();
        activity.findViewById(R.id.dropdown).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        ((EditText) activity.findViewById(R.id.etnumber)).setText("700123456");

        // The dial code is read from the label rather than hard-coded, because its default comes
        // from the screen's own setup.
        String code = ((TextView) activity.findViewById(R.id.tvcountrycode)).getText().toString();
        assertEquals(0, generate(activity, "Whatsapp", "whatsapp://send?phone=" + code + "700123456").getPosition());
        assertEquals("QR Code", ((TextView) activity.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void countrySearchChangesTheListOnlyWhenItsResultIsPublished() {
        // The adapter is built straight from the repository's full country list, so its starting
        // count is the whole list.
        countryAdapter adapter = new countryAdapter(QRDataRepository.hGetCountriesList(), app);
        int all = adapter.getItemCount();
        Filter filter = adapter.getFilter();
        // Android runs this part on a worker thread (Robolectric runs filter() in one go)
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ReflectionHelpers.ClassParameter.from(CharSequence.class, "Afghan"));
        // performFiltering only computes results and does not publish them. So the count must
        // still equal the full list.
        assertEquals(all, adapter.getItemCount());

        filter.filter("Afghan");
        // filter() also runs publishResults, so the list now shrinks to exactly the one match for
        // "Afghan".
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void generateMenuShowsEachEntryOnceAfterItsViewIsRemade() {
        // A bare AppCompatActivity hosts the fragment so the test can drive its lifecycle
        // directly.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        generateHomeFragment menu = new generateHomeFragment();
        // Detaching and reattaching destroys and recreates the fragment's view while the fragment
        // itself survives. The count then checks that the new view's list holds 21 entries, not
        // entries added again.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        host.getSupportFragmentManager().beginTransaction().detach(menu).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(menu).commitNow();

        assertEquals(21, ((RecyclerView) host.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void firstSaveOfTheTextCodeCreatesItsFolder() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The text fragment is hosted alone, with no screen before it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GenerateFragment()).commitNow();
        ((EditText) host.findViewById(R.id.text)).setText("hello");
        host.findViewById(R.id.generate).performClick();
        // The first save must create the "Barcode Scanner" folder under external storage and write
        // "QR Code 1.png" into it. A positive file length proves the image was written.
        host.findViewById(R.id.saveAndView).performClick();

        assertTrue(new File(Environment.getExternalStorageDirectory(), "Barcode Scanner/QR Code 1.png").length() > 0);
    }

    @Test
    public void saveWaitingForTheStoragePermissionHappensOnceItIsGranted() {
        // The intent gives printQr a blank 20x20 bitmap to save, with no id extra.
        Intent intent = new Intent(app, printQr.class).putExtra("result", "hello").putExtra("name", "Text")
                .putExtra("bitmap", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        printQr screen = Robolectric.buildActivity(printQr.class, intent).setup().get();
        screen.findViewById(R.id.save).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etImageTitle)).setText("my code");
        sheet.findViewById(R.id.btnSaveImage).performClick();
        File saved = new File(screen.getDir("QRScan", Context.MODE_PRIVATE), "my code.jpg");
        // Storage permission is not granted yet, so pressing save on the title sheet must not
        // write the file.
        assertFalse(saved.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting the permission and delivering the result for request code 1 must complete the
        // held save into the private QRScan directory under the title typed earlier.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.length() > 0);
    }

    @Test
    public void locationWithAnEnabledProviderButNoFixOffersTheLocationSettings() {
        // GPS is enabled and permission granted, but no last known location is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity activity = Robolectric.buildActivity(locationQr.class).setup().get();

        // The settings dialog must still show, and the latitude field must stay empty.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) activity.findViewById(R.id.etlatitude)).getText().toString());
    }
}
