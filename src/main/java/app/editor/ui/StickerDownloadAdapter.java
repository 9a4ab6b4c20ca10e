/*
 * Lists downloadable sticker thumbnails and hands the listener a local file path, fetching the
 * sticker first when it is not yet stored. getView shows a download icon on a row when no file
 * named after its stickerUrls entry exists in photoFrameDir, and keeps that URL in the image tag.
 * A tap reports the stored file at once. If the file is missing and a network is available, the
 * tap shows a blocking progress dialog and starts PngDownloadTask. The task saves the PNG into
 * photoFrameDir and a JPG preview into photoFrameShowDir. It then dismisses the dialog on the main
 * thread and reports either the path or a failure.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvador.auto.cut.background.changer.R;
import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import ui.listeners.BgEraserApplication;
import app.data.StickerRepository;

public class StickerDownloadAdapter extends BaseAdapter {
    public ArrayList<String> items;
    public int layoutId;
    /**
     * Overwritten by each getView call, so after a pass over the list they point at the last row
     * built.
     */
    public ImageView itemImage, downloadIcon;
    public ItemClickListener listener;
    public Context context;
    /**
     * URL of the latest tap. The click handler sets it, and PngDownloadTask reads it again when it
     * builds the preview URL.
     */
    public String selectedUrl;
    /**
     * Created for each download tap and dismissed in onPostExecute, which reaches it through this
     * field.
     */
    public ProgressDialog progressDialog;

    public StickerDownloadAdapter(Context context, int layoutId, ArrayList<String> items, ItemClickListener clickListener) {
        // Creates photoFrameDir, if it is missing, when the adapter is built; the click handler
        // and the task repeat this check before writing.
        File file = new File(BgEraserApplication.photoFrameDir.toString());
        boolean wallpaperDirectoryExists = file.exists();
        if (!wallpaperDirectoryExists) {
            wallpaperDirectoryExists = file.mkdirs();
        }
        this.context = context;
        this.layoutId = layoutId;
        this.listener = clickListener;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        downloadIcon = (ImageView) view.findViewById(R.id.img_dowenoad);
        itemImage = (ImageView) view.findViewById(R.id.imgStickerItem);
        // The stored file is looked up by BgEraserApplication.getFileNameFromPath of this URL, and
        // the tap handler checks the same name. The icon and the tap branch therefore agree on
        // whether the sticker is on disk.
        String url = StickerRepository.stickerUrls.get(position).toString();
        File wallpaperDirectory = new File(BgEraserApplication.photoFrameDir.getAbsolutePath().toString() + File.separator + BgEraserApplication.getFileNameFromPath(url));
        if (!wallpaperDirectory.exists()) {
            downloadIcon.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
        // Row position indexes both items (thumbnails) and stickerUrls (downloads), so the two
        // lists must line up and stickerUrls must be at least as long.
        itemImage.setTag(StickerRepository.stickerUrls.get(position).toString());
        Glide.with(context).load(items.get(position)).placeholder(R.drawable.preview_square).into(itemImage);
        itemImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taken from this row's tag, not from position, so the handler uses the
                        // URL that was stored for the tapped row.
                        selectedUrl = view.getTag().toString();
                        File file = new File(BgEraserApplication.photoFrameDir.toString());
                        boolean wallpaperDirectoryExists = file.exists();
                            if (!wallpaperDirectoryExists) {
                                wallpaperDirectoryExists = file.mkdirs();
                            }
                        // If the file is not on disk, the sticker is downloaded when a network is
                        // available and a toast is shown otherwise. If it is already on disk, the
                        // network is not used at all.
                        if (!new File(BgEraserApplication.photoFrameDir.toString() + File.separator + BgEraserApplication.getFileNameFromPath(selectedUrl)).exists()) {

                            if (BgEraserApplication.isNetworkAvailable(context)) {
                                progressDialog = new ProgressDialog(context, R.style.AlertDialogDanger);
                                progressDialog.setMessage("Please Wait....");
                                // Because the dialog cannot be cancelled, the user waits until
                                // onPostExecute dismisses it.
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                // A new task instance is needed each time, since an AsyncTask can
                                // be executed only once.
                                new PngDownloadTask().execute(selectedUrl);
                            } else {
                                Toast.makeText(context, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The listener gets an absolute file path here, not the URL.
                            String imagePath = BgEraserApplication.photoFrameDir.getAbsolutePath()+"/"+BgEraserApplication.getFileNameFromPath(selectedUrl);
                            listener.onItemClick(imagePath);
                        }
                    }
                });
        return view;
    }

    /**
     * Fetches on a background thread and reports back on the main thread. Its fields carry the
     * results from doInBackground to onPostExecute.
     */
    public class PngDownloadTask extends AsyncTask<String, String, String> {

        public URL url;
        public URL tempUrl;
        /**
         * After doInBackground this is non-null only when the sticker file was written, and
         * onPostExecute branches on it.
         */
        public String fileName;
        /**
         * Kept as a field so the catch block can delete a partly written file; it stays null if
         * the failure comes before it is set.
         */
        public StringBuilder filePath;
        public StringBuilder showFilePath;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... fUrl) {
            int count;
            InputStream inputStream = null, tempInputStream = null;
            OutputStream outputStream = null;
            try {
                 // Only the first argument is used.
                 url = new URL(fUrl[0]);

                URLConnection urlConnection = url.openConnection();
                // If the host cannot be reached, the failure happens here, before any file path is
                // built or file created.
                urlConnection.connect();

                inputStream = new BufferedInputStream(url.openStream(), 8192);

                File mediaStorageDir = new File(BgEraserApplication.photoFrameDir.toString());
                boolean wallpaperDirectoryExists = mediaStorageDir.exists();
                if (!wallpaperDirectoryExists) {
                    wallpaperDirectoryExists = mediaStorageDir.mkdirs();
                }
                this.filePath = new StringBuilder();
                this.filePath.append(BgEraserApplication.photoFrameDir.toString());
                this.filePath.append(File.separator);
                this.filePath.append(BgEraserApplication.getUrlFileName(url));
                this.fileName = BgEraserApplication.getUrlFileName(url);

                File f = new File(filePath.toString());
                if (f.isFile()) {
                    f.delete();
                }

                outputStream = new FileOutputStream(f);

                byte data[] = new byte[1024];

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream. For
                // example, a 2500-byte sticker takes three reads of 1024, 1024 and 452 bytes.
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }

                // flushing output
                outputStream.flush();

                // closing streams
                outputStream.close();
                inputStream.close();

            } catch (Exception e) {
                // A failure keeps no partial file and leaves fileName null, so onPostExecute
                // tells the user instead of calling the listener.
                Log.e("Error: ", e.getMessage());
                // Either stream may still be null here, depending on how far the copy got.
                BgEraserApplication.closeQuietly(inputStream, outputStream);
                if (filePath != null) {
                    new File(filePath.toString()).delete();
                }
                fileName = null;
            } finally {
                // The preview image always gets downloaded as well, even if the sticker itself failed
                try {
                    // The preview URL is derived from selectedUrl by replacing every "Use" with
                    // "Show" and every ".png" with ".jpg". For example, a URL ending in Use/a.png
                    // becomes one ending in Show/a.jpg.
                    String selectedUrlReplace = selectedUrl.replace("Use","Show");
                    String repalce = selectedUrlReplace.replace(".png", ".jpg");
                    this.tempUrl = new URL(repalce);

                    URLConnection urlConnection = tempUrl.openConnection();
                    urlConnection.connect();

                    // Input stream
                    tempInputStream = new BufferedInputStream(tempUrl.openStream(), 8192);

                    // Previews are saved in photoFrameShowDir, apart from the stickers in
                    // photoFrameDir.
                    File mediaStorageDir = new File(BgEraserApplication.photoFrameShowDir.toString());
                    boolean wallpaperDirectoryExists = mediaStorageDir.exists();
                    if(!wallpaperDirectoryExists) {
                        wallpaperDirectoryExists = mediaStorageDir.mkdirs();
                    }

                    this.showFilePath = new StringBuilder();
                    this.showFilePath.append(BgEraserApplication.photoFrameShowDir.toString());
                    this.showFilePath.append(File.separator);
                    this.showFilePath.append(BgEraserApplication.getUrlFileName(tempUrl));

                    File f = new File(showFilePath.toString());
                    if (f.isFile()) {
                        f.delete();
                    }

                    // outputStream is reused here; the sticker's stream was already closed or
                    // passed to closeQuietly above.
                    outputStream = new FileOutputStream(f);

                    byte data[] = new byte[1024];

                    while ((count = tempInputStream.read(data)) != -1) {
                        outputStream.write(data, 0, count);
                    }

                    // flushing output
                    outputStream.flush();

                    // closing streams
                    outputStream.close();
                    // A failure while closing the input is only logged, so the written preview is
                    // kept.
                    try {
                        tempInputStream.close();
                    } catch (Exception e) {
                        Log.e("Error: ", e.getMessage());
                    }
                } catch (Exception e2) {
                    Log.e("Error: ", e2.getMessage());
                    // fileName is left alone here, so a failed preview by itself still lets
                    // onPostExecute report the sticker.
                    BgEraserApplication.closeQuietly(tempInputStream, outputStream);
                    if (showFilePath != null) {
                        new File(showFilePath.toString()).delete();
                    }
                }

            }

            // The result is not used; onPostExecute reads fileName instead.
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {

            // Runs on the main thread, so the dialog and the toast are handled there.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A failed download has no file to hand on: the user is told instead.
            if (fileName == null) {
                Toast.makeText(context, "Download failed.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The path is joined with "/" onto the absolute folder path. For example, a folder
            // /x/frames and the fileName a.png give /x/frames/a.png.
            String imagePath = BgEraserApplication.photoFrameDir.getAbsolutePath()+"/"+fileName;
            listener.onItemClick(imagePath);

        }

    }
}
