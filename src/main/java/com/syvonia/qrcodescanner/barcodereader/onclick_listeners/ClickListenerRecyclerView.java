/*
 * Adapts an OnItemClickListener to the ClickListener callbacks that MyTouchListener takes, passing
 * each tap and long press through with its view and position unchanged.
 */
package com.syvonia.qrcodescanner.barcodereader.onclick_listeners;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.qr_utils.MyTouchListener;

// The generate grid's name for qr_utils.MyTouchListener
public class ClickListenerRecyclerView extends MyTouchListener {

    public ClickListenerRecyclerView(Context context, RecyclerView recyclerView, final OnItemClickListener listener) {
        // listener is read only inside the callbacks, so a null listener fails at the first tap
        // rather than at construction.
        super(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                listener.onItemClick(view, position);
            }

            @Override
            public void onLongClick(View view, int position) {
                listener.onItemLongClick(view, position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
