/*
 * Loads the device's media listing from MediaStore during construction: the type string
 * "type_image" queries images, and any other value queries videos. Each query walks the cursor
 * newest-modified first and skips rows without a size. It converts the size to KB and the taken
 * date to dd/MM/yyyy, and keeps only rows whose file path still exists on disk. Kept rows become
 * myImageModel entries in imagesarraylist or videosarraylist, and their paths are collected too;
 * callers read the lists through the getters once the constructor returns.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_image_picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.model.myImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class myGalleryModel {

    private static final String TAG = "GalleryManager";
    /**
     * Paths of kept image rows, in the same order as imagesarraylist; cleared at the start of each
     * query.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    private ArrayList<String> videoPaths = new ArrayList<>();
    private ArrayList<myImageModel> imagesarraylist = new ArrayList<>();

    public ArrayList<myImageModel> getVideosarraylist() {
        return videosarraylist;
    }

    public void setVideosarraylist(ArrayList<myImageModel> videosarraylist) {
        this.videosarraylist = videosarraylist;
    }

    private ArrayList<myImageModel> videosarraylist = new ArrayList<>();
    /**
     * Counts every row that had a size, including rows whose file no longer exists, so it can
     * exceed the list sizes.
     */
    private int count = 0;
    private Context mContext;

    /**
     * The chosen query runs synchronously on the calling thread, so construction blocks until the
     * whole cursor has been read.
     */
    public myGalleryModel(Context context, String type) {
        this.mContext = context;

        if (type.equals("type_image")) {
            queryGalaryImages();
        } else {
            queryGalaryVideo();
        }

    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public ArrayList<myImageModel> getImagesarraylist() {
        return imagesarraylist;
    }

    public void setImagesarraylist(ArrayList<myImageModel> imagesarraylist) {
        this.imagesarraylist = imagesarraylist;
    }

    public void queryGalaryImages() {

        this.imagePaths.clear();
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.HEIGHT};
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sorting by DATE_MODIFIED descending puts the most recently changed images first in the
        // resulting lists.
        Cursor cur = mContext.getContentResolver().query(images, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // An empty result skips the loop entirely and leaves the lists empty.
        if (cur.moveToFirst()) {
            // Column indexes are looked up once outside the loop because they are the same for
            // every row.
            int bucketColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dateTakenColumn = cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);
            int sizeColumn = cur.getColumnIndex(MediaStore.Images.Media.SIZE);

            int widthColumn = cur.getColumnIndex(MediaStore.Images.Media.WIDTH);
            int heightColum = cur.getColumnIndex(MediaStore.Images.Media.HEIGHT);

            do {
                String bucketName = cur.getString(bucketColumn);
                String date = cur.getString(dateTakenColumn);
                String width = cur.getString(widthColumn);
                String height = cur.getString(heightColum);
                String path = cur.getString(dataColumn);
                String sz = cur.getString(sizeColumn);
                // Rows with no size are dropped before counting; continue inside a do-while still
                // evaluates moveToNext, so the walk goes on to the next row.
                if (sz == null) {
                    continue;
                }
                // size in KB
                int w = Integer.parseInt(sz);
                // Integer division truncates: 2,560,000 bytes gives 2500 KB, and anything under
                // 1024 bytes gives 0.
                int si = w / 1024;
                String sSize = "" + si;
                // convertDate returns null when DATE_TAKEN is missing or not numeric, so the model
                // can carry a null date.
                String _date = convertDate(date);

                count++;

                File file = new File(path);
                // Rows that point to files no longer on disk are left out of both the path list
                // and the model list.
                if (file.exists()) {
                    this.imagePaths.add(path);
                    this.imagesarraylist.add(new myImageModel(_date, bucketName, path, width, height, sSize));
                }
            } while (cur.moveToNext());
            Log.e(TAG, "size image : " + imagesarraylist.size());
        }
        cur.close();
    }

    /**
     * Parses a millisecond epoch string and formats it as day/month/year in the device's time
     * zone; any parse failure, null input included, is caught and yields null.
     */
    private String convertDate(String myDate) {
        String newDate = null;

        try {
            // the value is a timestamp in milliseconds
            long timeStamp = Long.parseLong(myDate);

            Date date = new Date(timeStamp);

            newDate = DateFormat.format("dd/MM/yyyy", date).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Mirrors queryGalaryImages over the video table, except that sizes are parsed as long and
     * kept rows go to videoPaths and videosarraylist.
     */
    public void queryGalaryVideo() {

        this.imagePaths.clear();
        String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.HEIGHT};
        Uri images = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cur = mContext.getContentResolver().query(images, projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cur.moveToFirst()) {
            int bucketColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int dateTakenColumn = cur.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            int dataColumn = cur.getColumnIndex(MediaStore.Video.Media.DATA);
            int sizeColumn = cur.getColumnIndex(MediaStore.Video.Media.SIZE);

            int widthColumn = cur.getColumnIndex(MediaStore.Video.Media.WIDTH);
            int heightColum = cur.getColumnIndex(MediaStore.Video.Media.HEIGHT);

            do {
                String bucketName = cur.getString(bucketColumn);
                String date = cur.getString(dateTakenColumn);
                String width = cur.getString(widthColumn);
                String height = cur.getString(heightColum);
                String path = cur.getString(dataColumn);
                String sz = cur.getString(sizeColumn);
                if (sz == null) {
                    continue;
                }
                // size in KB
                long w = Long.parseLong(sz);
                // Same truncating KB conversion as for images, done in long arithmetic.
                long si = w / 1024;
                String sSize = "" + si;
                String _date = convertDate(date);

                this.count++;

                File file = new File(path);
                if (file.exists()) {
                    this.videoPaths.add(path);
                    this.videosarraylist.add(new myImageModel(_date, bucketName, path, width, height, sSize));
                }
            } while (cur.moveToNext());
            Log.e(TAG, "size image : " + videosarraylist.size());
        }
        cur.close();
    }

}
