/*
 * Shows scan history rows read from a Room database in a vertical list, opens a viewer screen on
 * tap, and on long press enters a multi-select action mode whose menu deletes or shares the chosen
 * rows. dataList is the list handed to myScannerAdapter and is refilled from the DAO on every
 * onResume; selectedIds, isMultiSelect and actionMode together hold the selection state, and
 * finishing the action mode resets all three through onDestroyActionMode. The database is built in
 * onCreate, before any view work, and closed in onDestroy. A clear-all dialog wipes the whole
 * history, and hExecuteSearch narrows the shown rows through the adapter's filter.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.MainActivity;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.MyTouchListener;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery.adapters.myScannerAdapter;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.scanViewerActivity;

import java.util.ArrayList;
import java.util.List;

public class scanGalleru extends Fragment implements ActionMode.Callback {

    mySharedPref pref;
    RecyclerView recyclerView;
    /**
     * Same list object the adapter was built with, so it is cleared and refilled in place rather
     * than replaced.
     */
    List<bookMark> dataList;
    myScannerAdapter adapter;
    QrItemDao itemDAO;
    qrDatabase database;
    TextView remove, tvNotfound;
    private ActionMode actionMode;
    /**
     * True from the first long press until the action mode is destroyed; while set, a tap toggles
     * selection instead of opening the viewer.
     */
    private boolean isMultiSelect = false;
    /**
     * Maps an adapter position to that row's qr type; only the keys are read by delete and share.
     */
    private SparseArray<String> selectedIds = new SparseArray<>();
    /**
     * Inflated once and reused by every clear-all dialog.
     */
    View customeAlertView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Database must exist before the views are created, because onResume and the click
        // handlers query it straight away.
        hInintDb();
        hInitVar();
    }

    private void hInitVar() {
        dataList = new ArrayList<>();
    }

    private void hInintDb() {
        // Main-thread queries are allowed, so every DAO call in this fragment runs synchronously
        // on the UI thread.
        database = Room.databaseBuilder(requireActivity(), qrDatabase.class, "db")
                .allowMainThreadQueries()
                .build();


        itemDAO = database.getItemDao();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.history_fragment_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        pref = new mySharedPref(requireContext());

        remove = view.findViewById(R.id.remove);
        // One-shot flag: the remove button is hidden for this view and the flag is reset, so the
        // next visit shows it again.
        if (pref.isFromGallery()) {
            remove.setVisibility(View.GONE);
            pref.setFromGallery(false);
        }
        tvNotfound = view.findViewById(R.id.tvNotfound);


        hInitRecyclerView();


        remove.setOnClickListener(view1 -> clearAlertDialog());


        recyclerView.addOnItemTouchListener(new MyTouchListener(requireActivity(), recyclerView, new MyTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Rows with no bookmark behind them are ignored for both tap and selection.
                if (adapter.getItem(position) == null) {
                    return;
                }
                // The tap action is attached as a click listener on the row's parent layout, so it
                // runs when that view receives a click rather than directly in this callback.
                ConstraintLayout parent = view.findViewById(R.id.parent);
                parent.setOnClickListener(view1 -> {
                    if (isMultiSelect){
                        multiSelect(position);
                    }
                    else {
                        // Checked against the full dataList size, while the item itself is read
                        // from the adapter by the same position.
                        if (position < dataList.size()) {
                            try {
                                if (adapter.getItem(position) != null) {
                                    bookMark mark = adapter.getItem(position);
                                    Intent intent = new Intent(requireActivity(), scanViewerActivity.class);
                                    intent.putExtra("title", mark.getTitle());
                                    intent.putExtra("result", mark.getResult());
                                    intent.putExtra("type", mark.getQrtype());
                                    intent.putExtra("pos",position);
                                    startActivity(intent);
                                    // The host activity is finished after starting the viewer, so
                                    // returning from the viewer does not come back to this screen.
                                    requireActivity().finish();
                                    QrApplication.showInterstitial(requireActivity());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void onLongClick(View view, int position) {
                if (adapter.getItem(position) == null)
                    return;

                // Only the first long press starts a fresh selection and the action mode; later
                // long presses just toggle another row.
                if (!isMultiSelect) {
                    selectedIds = new SparseArray<>();
                    isMultiSelect = true;

                    if (actionMode == null) {
                        try {
                            // Passes this fragment as the callback, so the delete menu comes from
                            // onCreateActionMode; if starting fails, actionMode stays null and
                            // multiSelect then does nothing.
                            actionMode = ((androidx.appcompat.app.AppCompatActivity) requireActivity()).startSupportActionMode(scanGalleru.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                multiSelect(position);
            }
        }));





        customeAlertView = getLayoutInflater().inflate(R.layout.clear_all_dailogue, null);
    }

    private void clearAlertDialog() {
        AlertDialog.Builder alert_box = new AlertDialog.Builder(requireActivity());
        // A view can have only one parent, so the reused view is detached from the previous dialog
        // before being set on the new one.
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }
        alert_box.setView(customeAlertView);
        final AlertDialog dialog = alert_box.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        Button btn_positive = customeAlertView.findViewById(R.id.btn_positive);
        // Listeners are reassigned on each opening so they dismiss the dialog created in this
        // call.
        btn_positive.setOnClickListener(view -> {
            try {
                dataList.clear();
                // Each history row is deleted by id from the database, separately from clearing
                // the in-memory list above.
                for (bookMark mark : database.getItemDao().getBookMarkHistory()) database.getItemDao().deletBookMarkHistory(mark.getId());
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                tvNotfound.setVisibility(View.VISIBLE);
               dialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        Button btn_negative = customeAlertView.findViewById(R.id.btn_negative);
      btn_negative.setOnClickListener(view -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        FrameLayout nativeContainer = customeAlertView.findViewById(R.id.nativeContainer);
        // The native ad is loaded into the dialog's container after it is shown.
        QrApplication.showDefaultNativeAd(nativeContainer, null);
    }


    private void hInitRecyclerView() {
        // The adapter keeps the dataList reference, so later in-place changes appear after
        // notifyDataSetChanged.
        adapter = new myScannerAdapter(requireActivity(), dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up scans saved while another screen was in front.
        loadData();
    }

    public void loadData() {
        // Clearing first stops a second resume from appending duplicate rows.
        if (dataList.size() > 0) {
            dataList.clear();
        }
        dataList.addAll(database.getItemDao().getBookMarkHistory());
        if (dataList.size() > 0) {
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            tvNotfound.setVisibility(View.GONE);
        } else {
            adapter.notifyDataSetChanged();
            tvNotfound.setVisibility(View.VISIBLE);
        }
    }


    private void multiSelect(int position) {
        // Toggles the row: selecting positions 2 and 5 gives the title "2  Selected", and
        // deselecting both finishes the action mode, which clears the selection through
        // onDestroyActionMode.
        if (position > -1) {
            bookMark data = adapter.getItem(position);
            if (data != null) {
                // Without an active action mode nothing is recorded, so a tap never selects
                // outside multi-select.
                if (actionMode != null) {
                    if (selectedIds.indexOfKey(position) > -1) {
                        selectedIds.remove(position);
                    } else {
                        selectedIds.put(position, data.getQrtype());
                    }

                    if (selectedIds.size() > 0) {
                        actionMode.setTitle(selectedIds.size() + "  Selected"); //show selected item count on action mode.

                    } else {
                        actionMode.setTitle(""); //remove item count from action mode.
                        actionMode.finish(); //hide action mode.
                    }
                    // The adapter receives the updated map so it can redraw the selection marks.
                    adapter.setSelectedIds(selectedIds);
                }
            }
        }
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_trash) {
            alertDeleteConfirmation(); //delete selected history.
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            shareMultipleFiles(); //Share to external apps.
            return true;
        }
        // Other items are not consumed and go to the default handling.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        isMultiSelect = false;
        // A new empty map is handed to the adapter so every selection mark is cleared on screen.
        selectedIds = new SparseArray<>();
        adapter.setSelectedIds(selectedIds);
    }


    private void alertDeleteConfirmation() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(requireActivity());
        // Message wording depends on whether one row or several are selected.
        if (selectedIds.size() > 1) {
            builder.setMessage("Delete " + selectedIds.size() + " selected history");
        } else {
            builder.setMessage("Delete selected History");
        }

        builder
                .setPositiveButton("DELETE",
                        (dialog, id) -> {
                            try {
                                // selected positions are the shown (possibly filtered) rows
                                for (int i = selectedIds.size() - 1; i >= 0; i--) {
                                    bookMark qr = adapter.getItem(selectedIds.keyAt(i));
                                  database.getItemDao().deletBookMarkHistory(qr.getId());
                                   // Removal is by object, not index, so it finds the row wherever
                                   // it sits in dataList.
                                   dataList.remove(qr);
                                }
                                if (dataList.size() > 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tvNotfound.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.cancel();
                            // Finishing the action mode runs onDestroyActionMode, which resets the
                            // selection and multi-select flag.
                            actionMode.setTitle(""); //remove item count from action mode.
                            actionMode.finish(); //hide action mode.
                        })

                .setNegativeButton("CANCEL", (dialog, id) -> dialog.cancel());
        builder.create().show();
    }


    private void shareMultipleFiles() {
        try {
            ArrayList<String> listUris = new ArrayList<>();
            // Results are gathered in ascending position order before the action mode is finished,
            // because finishing replaces selectedIds with an empty map.
            for (int i = 0; i < selectedIds.size(); i++) {
                bookMark data = adapter.getItem(selectedIds.keyAt(i));
                listUris.add(data.getResult());
            }
            actionMode.setTitle(""); //remove item count from action mode.
            actionMode.finish(); //hide action mode.

            shareMultiple(listUris);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareMultiple(ArrayList<String> arrayList) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        // Each selected row's result text is sent as one entry of a string list under EXTRA_TEXT,
        // with a wildcard type so any receiving app can be offered in the chooser.
        intent.putStringArrayListExtra(Intent.EXTRA_TEXT, arrayList);
        startActivity(Intent.createChooser(intent, "Share files"));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate, matching the fragment's lifetime.
        database.close();
    }

    public void hExecuteSearch(String s) {
        Log.d("qrdebug", s + "this is scan");
        // Android's Filter runs asynchronously and publishes its results later, and afterwards
        // adapter positions refer to the filtered rows.
        adapter.getFilter().filter(s);
    }
}
