/*
 * Lists downloadable WebP sticker thumbnails and hands the listener a local file path, downloading
 * the sticker first when it is not yet stored. getView shows a download icon on a row when
 * photoLabDir holds no file named after its stickerUrls entry, and keeps that URL in the image
 * tag. A tap reports the stored file at once. If the file is missing and a network is available,
 * the tap shows a blocking progress dialog and starts WebpDownloadTask. The task writes the WebP
 * into photoLabDir and a JPG preview into photoLabShowDir. It then dismisses the dialog on the
 * main thread and reports either the path or a failure.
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

public class WebpStickerDownloadAdapter extends BaseAdapter {
    public ArrayList<String> items;
    public int layoutId;
    /**
     * Overwritten by each getView call, so these hold only the views of the most recently built
     * row.
     */
    public ImageView itemImage, downloadIcon;
    public ItemClickListener listener;
    public Context context;
    /**
     * URL of the latest tap. The click handler sets it, and WebpDownloadTask reads it again to
     * build the preview URL.
     */
    public String selectedUrl;
    /**
     * Created for each download tap and dismissed in onPostExecute, which reaches it through this
     * field.
     */
    public ProgressDialog progressDialog;

    public WebpStickerDownloadAdapter(Context context, int layoutId, ArrayList<String> items, ItemClickListener clickListener) {
        // Creates both the sticker folder and the preview folder, if they are missing, when the
        // adapter is built.
        File file = new File(BgEraserApplication.photoLabDir.toString());
        boolean wallpaperDirectoryExists = file.exists();
        if (!wallpaperDirectoryExists) {
            wallpaperDirectoryExists = file.mkdirs();
        }
        File file_show = new File(BgEraserApplication.photoLabShowDir.toString());
        boolean wallpaperShowDirectoryExists = file_show.exists();
        if (!wallpaperShowDirectoryExists) {
            wallpaperShowDirectoryExists = file_show.mkdirs();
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
        // The existence check uses getFileNameFromPath of this URL, the same name the tap handler
        // checks. The icon and the tap branch therefore agree on whether the sticker is stored.
        String url = StickerRepository.stickerUrls.get(position).toString();
        File wallpaperDirectory = new File(BgEraserApplication.photoLabDir.getAbsolutePath().toString() + File.separator + BgEraserApplication.getFileNameFromPath(url));
        if (!wallpaperDirectory.exists()) {
            downloadIcon.setVisibility(View.VISIBLE);
        } else {
            downloadIcon.setVisibility(View.GONE);
        }
        // Position indexes both items (thumbnails) and stickerUrls (downloads), so the two lists
        // must line up and stickerUrls must be at least as long.
        itemImage.setTag(StickerRepository.stickerUrls.get(position).toString());
        Glide.with(context).load(items.get(position)).placeholder(R.drawable.preview_square).into(itemImage);
        itemImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read from the tapped view's tag, so it is the URL that getView stored
                        // for that row.
                        selectedUrl = view.getTag().toString();
                        File file = new File(BgEraserApplication.photoLabDir.toString());
                        boolean wallpaperDirectoryExists = file.exists();
                        if (!wallpaperDirectoryExists) {
                            wallpaperDirectoryExists = file.mkdirs();
                        }
                        // If the file is missing, it is downloaded when a network is available and
                        // a toast is shown otherwise. If it is present, the network is skipped and
                        // the path is reported immediately.
                        if (!new File(BgEraserApplication.photoLabDir.toString() + File.separator + BgEraserApplication.getFileNameFromPath(selectedUrl)).exists()) {

                            if (BgEraserApplication.isNetworkAvailable(context)) {
                                progressDialog = new ProgressDialog(context, R.style.AlertDialogDanger);
                                progressDialog.setMessage("Please Wait....");
                                // Because the dialog cannot be cancelled, the user waits until
                                // onPostExecute dismisses it.
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                // A new task instance is needed per tap, since an AsyncTask can be
                                // executed only once.
                                new WebpDownloadTask().execute(selectedUrl);
                            } else {
                                Toast.makeText(context, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The listener receives an absolute file path here rather than the
                            // URL.
                            String imagePath = BgEraserApplication.photoLabDir.getAbsolutePath() + "/" + BgEraserApplication.getFileNameFromPath(selectedUrl);
                            listener.onItemClick(imagePath);
                        }
                    }
                });
        return view;
    }

    /**
     * Runs the download off the main thread. fileName carries the outcome to onPostExecute, which
     * runs on the main thread.
     */
    public class WebpDownloadTask extends AsyncTask<String, String, String> {

        public URL url;
        public URL tempUrl;
        /**
         * Non-null after doInBackground only when the WebP file was written.
         */
        public String fileName;
        /**
         * Kept as a field so the catch block can delete a partly written file; it stays null if
         * the failure comes before it is set.
         */
        public StringBuilder filePath;
        public StringBuilder temp;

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
                // An unreachable host fails here, before any file path exists, so the catch block
                // has nothing to delete.
                urlConnection.connect();

                inputStream = new BufferedInputStream(url.openStream(), 8192);

                File mediaStorageDir = new File(BgEraserApplication.photoLabDir.toString());
                boolean wallpaperDirectoryExists = mediaStorageDir.exists();
                if (!wallpaperDirectoryExists) {
                    wallpaperDirectoryExists = mediaStorageDir.mkdirs();
                }
                this.filePath = new StringBuilder();
                this.filePath.append(BgEraserApplication.photoLabDir.toString());
                this.filePath.append(File.separator);
                this.filePath.append(BgEraserApplication.getUrlFileName(url));
                this.fileName = BgEraserApplication.getUrlFileName(url);

                File f = new File(filePath.toString());
                if (f.isFile()) {
                    f.delete();
                }

                outputStream = new FileOutputStream(f);

                byte data[] = new byte[1024];

                // Copies in 1024-byte chunks until read returns -1. For example, a 3000-byte file
                // takes reads of 1024, 1024 and 952 bytes.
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
                // Either stream may still be null here, depending on where the failure happened.
                BgEraserApplication.closeQuietly(inputStream, outputStream);
                if (filePath != null) {
                    new File(filePath.toString()).delete();
                }
                fileName = null;
            } finally {
                // The preview image always gets downloaded as well, even if the sticker itself failed
                try {
                    // The preview URL replaces every "Use" with "Show" and every ".webp" with
                    // ".jpg". For example, a URL ending in Use/b.webp becomes one ending in
                    // Show/b.jpg.
                    String selectedUrlReplace = selectedUrl.replace("Use", "Show");
                    String repalce = selectedUrlReplace.replace(".webp", ".jpg");
                    this.tempUrl = new URL(repalce);

                    URLConnection urlConnection = tempUrl.openConnection();
                    urlConnection.connect();

                    // Input stream
                    tempInputStream = new BufferedInputStream(tempUrl.openStream(), 8192);

                    // Previews are written to photoLabShowDir, apart from the stickers in
                    // photoLabDir.
                    File mediaStorageDir = new File(BgEraserApplication.photoLabShowDir.toString());
                    boolean wallpaperDirectoryExists = mediaStorageDir.exists();
                    if (!wallpaperDirectoryExists) {
                        wallpaperDirectoryExists = mediaStorageDir.mkdirs();
                    }

                    // Holds the preview's path so the catch block below can delete a partial
                    // preview.
                    this.temp = new StringBuilder();
                    this.temp.append(BgEraserApplication.photoLabShowDir.toString());
                    this.temp.append(File.separator);
                    this.temp.append(BgEraserApplication.getUrlFileName(tempUrl));

                    File f = new File(temp.toString());
                    if (f.isFile()) {
                        f.delete();
                    }

                    // outputStream is reused here; the sticker's stream was already closed or
                    // passed to closeQuietly.
                    outputStream = new FileOutputStream(f);

                    byte data[] = new byte[1024];

                    while ((count = tempInputStream.read(data)) != -1) {
                        outputStream.write(data, 0, count);
                    }

                    // flushing output
                    outputStream.flush();

                    // closing streams
                    outputStream.close();
                    // A failure while closing the input is only logged, so the finished preview
                    // stays on disk.
                    try {
                        tempInputStream.close();
                    } catch (Exception e) {
                        Log.e("Error: ", e.getMessage());
                    }
                } catch (Exception e2) {
                    Log.e("Error: ", e2.getMessage());
                    // fileName is not cleared here, so a failed preview alone does not stop the
                    // sticker from being reported.
                    BgEraserApplication.closeQuietly(tempInputStream, outputStream);
                    if (temp != null) {
                        new File(temp.toString()).delete();
                    }
                }

            }

            // The return value is ignored; onPostExecute relies on fileName.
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
            // /y/lab and the fileName b.webp give /y/lab/b.webp.
            String imagePath = BgEraserApplication.photoLabDir.getAbsolutePath() + "/" + fileName;
            listener.onItemClick(imagePath);

        }

    }
}
