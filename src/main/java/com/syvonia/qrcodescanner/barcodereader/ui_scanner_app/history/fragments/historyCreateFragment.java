/*
 * Lists the saved generated codes from a Room database in a RecyclerView, with an empty state, a
 * clear-all dialog, tap to open a detail screen, and long-press multi-select in an ActionMode that
 * offers delete and share. onCreate opens the database, onViewCreated binds views, the adapter and
 * touch handling, and onResume reloads rows through loadData each time the fragment is resumed.
 * dataList is the one list shared by the adapter, the click handlers, selection, deletion and
 * sharing, and holds qrGenerate rows plus a null placeholder. selectedIds keys are positions in
 * dataList, so delete and share both finish the action mode, which clears the selection.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.fragments;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.MainActivity;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.createAdapter;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrGenerate;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.MyTouchListener;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.createViewHistoryFragment;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own ActionMode.Callback, so the contextual bar started on long press calls back into
 * onCreateActionMode, onActionItemClicked and onDestroyActionMode below.
 */
public class historyCreateFragment extends Fragment implements ActionMode.Callback {
    /**
     * Inflated once in onViewCreated and reused by every clear-all dialog.
     */
    View customeAlertView;
    RecyclerView recyclerView;
    TextView remove,tvNotfound,tvNotfound2;
    Button create;
    /**
     * Holds qrGenerate entries and the null placeholder row; the same instance is given to the
     * adapter until filterItems replaces it.
     */
    List<Object> dataList;
    private List<qrGenerate> newList;
    createAdapter adapter;
    QrItemDao itemDAO;
    qrDatabase database;
    /**
     * Null whenever no selection is active; multiSelect does nothing while it is null.
     */
    private ActionMode actionMode;
    private boolean isMultiSelect = false;
    /**
     * Maps a dataList position to that row's qr type; SparseArray keeps keys in ascending order,
     * which the delete loop relies on.
     */
    private SparseArray<String> selectedIds = new SparseArray<>();
    /**
     * Set by loadData only after a load that found rows, so filterItems ignores searches until
     * then.
     */
    private boolean isLoaded = false;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so itemDAO is ready when onResume calls loadData.
        hInintDb();
        hInitVar();
        setHasOptionsMenu(true);
    }

    private void hInitVar() {
        dataList = new ArrayList<>();
    }

    private void hInintDb() {
        // The database named "db" is built with allowMainThreadQueries, so every DAO call in this
        // class runs on the UI thread; it is closed in onDestroy.
        database = Room.databaseBuilder(requireActivity(), qrDatabase.class, "db").allowMainThreadQueries().build();
        itemDAO = database.getItemDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.history_fragment_create, container, false);
    }



    private void clearAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        // A view can have only one parent, and a dialog from an earlier tap may still hold it, so
        // it is detached before setView to avoid an IllegalStateException.
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }
        builder.setView(customeAlertView);
        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // A transparent window background lets only the custom layout's own drawing show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final Button btn_positive = customeAlertView.findViewById(R.id.btn_positive);
        // The listeners are set again on each call so they dismiss this dialog rather than an
        // earlier one.
        btn_positive.setOnClickListener(v -> {
            try {
                // Empties both the in-memory list and the stored create history, then switches to
                // the empty state.
                dataList.clear();
                database.getItemDao().deleteAllCreateHistory();
                adapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                tvNotfound.setVisibility(View.VISIBLE);
                tvNotfound2.setVisibility(View.VISIBLE);
                create.setVisibility(View.VISIBLE);
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        final Button btn_negative = customeAlertView.findViewById(R.id.btn_negative);
        btn_negative.setOnClickListener(v -> dialog.dismiss());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The container lives inside the reused dialog view and is filled after the dialog is
        // shown.
        FrameLayout frameLayout = customeAlertView.findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(frameLayout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        tvNotfound = view.findViewById(R.id.tvNotfound);
        tvNotfound2 = view.findViewById(R.id.tvNotfound2);
        remove = view.findViewById(R.id.remove);
        create=view.findViewById(R.id.create);
        // The adapter must exist before onResume calls loadData, which notifies it.
        hInitRecyclerView();

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAlertDialog();
            }
        });

        recyclerView.addOnItemTouchListener(new MyTouchListener(requireActivity(), recyclerView, new MyTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The null placeholder row takes no click.
                if (dataList.get(position) != null) {
                    ConstraintLayout layout = view.findViewById(R.id.parent);
                    // The action runs from this listener on the row's parent layout: in
                    // multi-select it toggles the row, otherwise it opens
                    // createViewHistoryFragment with the model's fields as extras.
                    layout.setOnClickListener(v -> {
                        if (historyCreateFragment.this.isMultiSelect) {
                            historyCreateFragment.this.multiSelect(position);
                        } else {
                            // Guards against a position that is no longer inside dataList after a
                            // delete or a filter.
                            if (position < dataList.size()) {
                                try {
                                    Log.d("rowan", "ID IS " + ((qrGenerate) dataList.get(position)).getId());
                                    if (dataList.get(position) != null) {
                                        qrGenerate model = (qrGenerate) dataList.get(position);
                                        Intent intent = new Intent(requireActivity(), createViewHistoryFragment.class);
                                        intent.putExtra("title", model.getTitle());
                                        intent.putExtra("result", model.getResult());
                                        intent.putExtra("name", model.getName());
                                        intent.putExtra("type", model.getQrtype());
                                        intent.putExtra("position", model.getPosition());
                                        startActivity(intent);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

                }
            }

            @Override
            public void onLongClick(View view, final int position) {
                if (dataList.get(position) != null) {
                    // A first long press starts a fresh selection; later long presses only toggle
                    // rows.
                    if (!historyCreateFragment.this.isMultiSelect) {
                        historyCreateFragment.this.selectedIds = new SparseArray<>();
                        historyCreateFragment.this.isMultiSelect = true;
                        if (historyCreateFragment.this.actionMode == null) {
                            try {
                                // The host must be MainActivity; if the cast or the start fails,
                                // the error is printed and actionMode stays null, so the
                                // multiSelect call below does nothing.
                                historyCreateFragment.this.actionMode = ((MainActivity) historyCreateFragment.this.requireActivity()).startSupportActionMode(historyCreateFragment.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    historyCreateFragment.this.multiSelect(position);
                }
            }
        }));

        // Inflated without a parent; clearAlertDialog attaches it to each dialog.
        customeAlertView = getLayoutInflater().inflate(R.layout.clear_all_dailogue, null);

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the fromResult flag before opening MainActivity.
                new mySharedPref(getContext()).setFromResult(true);
                Intent intent=new Intent(getContext(),MainActivity.class);
                startActivity(intent);
            }
        });



    }

    private void hInitRecyclerView() {
        // The adapter gets the dataList instance itself, so the clear and addAll in loadData reach
        // it through notifyDataSetChanged.
        adapter = new createAdapter(requireActivity(), dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made on other screens show here.
        loadData();
    }


    @SuppressLint("NotifyDataSetChanged")
    public void loadData() {
        dataList.add(new qrGenerate());
        if (dataList.size() > 0) {
            dataList.clear();
        }
        List<qrGenerate> data = itemDAO.getCreateHistory();
        dataList.addAll(data);
        // isLoaded is set only in this branch, so an empty history leaves search off.
        if (dataList.size() > 0) {
            adapter.notifyDataSetChanged();
            isLoaded=true;
            recyclerView.setVisibility(View.VISIBLE);
            tvNotfound.setVisibility(View.GONE);
            tvNotfound2.setVisibility(View.GONE);
            create.setVisibility(View.GONE);
        } else {
            tvNotfound.setVisibility(View.VISIBLE);
            tvNotfound2.setVisibility(View.VISIBLE);
            create.setVisibility(View.VISIBLE);
        }
        // a null placeholder row is kept at position 2
        if (dataList.size() > 1) {
            // For example, four rows become five, with null at index 2 and the former third row
            // moved to index 3; a single row gets no placeholder.
            dataList.add(2, null);
        }
    }



    private void multiSelect(int position) {
        qrGenerate data;
        // Acts only for a valid position with a non-null adapter item while the action mode is
        // running.
        if (position > -1 && (data = adapter.getItem(position)) != null && actionMode != null) {
            // A second tap on a selected row deselects it.
            if (selectedIds.indexOfKey(position) > -1) {
                selectedIds.remove(position);
            } else {
                selectedIds.put(position, data.getQrtype());
            }

            if (selectedIds.size() > 0) {
                // For example, three selected rows give the title "3  Selected", with two spaces.
                actionMode.setTitle(selectedIds.size() + "  Selected");
            } else {
                actionMode.setTitle("");
                // Finishing the mode calls onDestroyActionMode, which resets the multi-select
                // state.
                actionMode.finish();
            }
            adapter.setSelectedIds(selectedIds);
        }
    }


    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The inflated menu supplies the action_trash and action_share items handled in
        // onActionItemClicked.
        mode.getMenuInflater().inflate(R.menu.delete, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_trash) {
            alertDeleteConfirmation();
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            shareMultipleFiles();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        isMultiSelect = false;
        selectedIds = new SparseArray<>();
        // Passes an empty selection to the adapter so no row stays marked.
        adapter.setSelectedIds(selectedIds);
    }

    private void alertDeleteConfirmation() {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(requireActivity());
        // For example, three selected rows give "Delete 3 selected history".
        if (selectedIds.size() > 1) {
            dialog.setMessage("Delete " + selectedIds.size() + " selected history");
        } else {
            dialog.setMessage("Delete selected History");
        }
        dialog.setPositiveButton("DELETE", (dialog12, which) -> {
            try {
                // remove from the highest position down so earlier removals don't shift later ones
                for (int i = selectedIds.size() - 1; i >= 0; i--) {
                    // Trace with list [a, b, null, c, d] and positions 1 and 4 selected: d is
                    // removed first, then b, leaving [a, null, c].
                    qrGenerate model = (qrGenerate) dataList.get(selectedIds.keyAt(i));
                    database.getItemDao().deleteCreateHistory(model.getId());
                    // keyAt returns an int, so this calls List.remove(int) and removes by
                    // position.
                    dataList.remove(selectedIds.keyAt(i));
                }
                // the ad slot moves back to position 2, where the adapter puts the ad row
                dataList.remove(null);
                if (dataList.size() > 1) {
                    dataList.add(2, null);
                }
                if (dataList.size() > 0) {
                    // After a delete, at least the first unselected row remains, so this branch is
                    // the one taken.
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    tvNotfound.setVisibility(View.VISIBLE);
                    tvNotfound2.setVisibility(View.VISIBLE);
                    create.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Finishing the mode runs onDestroyActionMode, which drops positions that no longer
            // match dataList.
            dialog12.cancel();
            actionMode.setTitle("");
            actionMode.finish();
        }).setNegativeButton("CANCEL", (dialog1, which) -> dialog1.cancel());
        android.app.AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    private void shareMultipleFiles() {
        try {
            ArrayList<Uri> files = new ArrayList<>();
            // The model's getPosition value indexes this array, for example 0 for QR_CODE and 2
            // for DATA_MATRIX; a value outside 0 to 4 throws and the catch below cancels the whole
            // share.
            BarcodeFormat[] formats = {BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
            for (int i = 0; i < selectedIds.size(); i++) {
                qrGenerate model = (qrGenerate) dataList.get(selectedIds.keyAt(i));
                // each code goes as its image, drawn and stored as createViewHistoryFragment shares one
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // Each selected row gets its own new MediaStore image entry.
                Uri file = requireActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // try-with-resources closes the stream, so the JPEG is written before the URI is
                // shared.
                try (OutputStream out = requireActivity().getContentResolver().openOutputStream(file)) {
                    // Draws a 300 by 300 bitmap and stores it as a JPEG at quality 100.
                    new BarcodeEncoder().encodeBitmap(model.getResult(), formats[model.getPosition()], 300, 300).compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                files.add(file);
            }
            actionMode.setTitle("");
            actionMode.finish();
            shareMultiple(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareMultiple(ArrayList<Uri> files) {
        // Sends all image URIs in one ACTION_SEND_MULTIPLE intent through EXTRA_STREAM, wrapped in
        // a chooser.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sharingIntent.setType("image/jpeg");
        sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(sharingIntent, "Share files"));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        database.close();
    }

    public void filterItems(String searchText) {
        if (isLoaded) {
            newList = new ArrayList<>();
            // Searches the stored history rather than dataList, so rows removed by an earlier
            // filter can match again.
            for (Object item : itemDAO.getCreateHistory()) {
                if (item != null) {
                    qrGenerate qrGenerate = (qrGenerate) item;
                    // Case-insensitive substring match on the title; an empty search matches every
                    // row, since contains("") is true.
                    if (qrGenerate.getTitle().toLowerCase().contains(searchText.toLowerCase())) {
                        newList.add(qrGenerate);
                    }
                }
            }
            // the rows shown, clicked, selected and deleted are the matching ones, with the ad slot kept at position 2
            dataList = new ArrayList<>(newList);
            if (dataList.size() > 1) {
                dataList.add(2, null);
            }
            adapter.filterList(dataList);
        }
    }








}
