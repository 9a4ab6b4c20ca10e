/*
 * Every row is built from scratch and tagged with the repository URL for its position. Tapping the
 * image checks typographyDir for that file; on a miss with network access, a progress dialog opens
 * and StickerDownloadTask runs. The click handler and the task share the adapter's selectedUrl and
 * progressDialog fields, so the task reads whatever the latest tap stored there. The task writes
 * the sticker and then always attempts the Show image. onPostExecute closes the dialog before
 * calling back or reporting failure.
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

import com.bumptech.glide.Glide;
import com.belvador.auto.cut.background.changer.R;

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

/**
 * Grid adapter for downloadable stickers. A tap uses the local copy in typographyDir if one
 * exists. Otherwise it downloads the sticker, plus its Show image into typographyShowDir, and then
 * calls back with the local path, or says that the download failed.
 */
public class StickerDownloadAdapter2 extends BaseAdapter {

    public Context context;
    public int layout;
    public ArrayList<String> urlStrings;
    /**
     * Reassigned on every getView call, so these refer only to the views of the most recently
     * built row.
     */
    public ImageView stickerImage;
    public ImageView downloadIcon;
    public ItemClickListener callback;
    /**
     * Set on each tap and read later by StickerDownloadTask to derive the Show URL.
     */
    public String selectedUrl;
    /**
     * Created for each download tap and dismissed in onPostExecute.
     */
    public ProgressDialog progressDialog;

    /**
     * Both output directories are created up front if absent; the click handler and the task
     * create typographyDir again if it has gone missing.
     */
    public StickerDownloadAdapter2(Context context, int layout, ArrayList<String> urlStrings, ItemClickListener callback) {
        File f = new File(BgEraserApplication.typographyDir.toString());
        if (!f.exists()) {
            f.mkdirs();
        }
        File fs = new File(BgEraserApplication.typographyShowDir.toString());
        if (!fs.exists()) {
            fs.mkdirs();
        }
        this.context = context;
        this.layout = layout;
        this.callback = callback;
        this.urlStrings = urlStrings;
    }

    /**
     * Counts urlStrings, but getView also indexes StickerRepository.stickerUrls at the same
     * position, so that list must be at least as long.
     */
    @Override
    public int getCount() {
        return this.urlStrings.size();
    }

    /**
     * No item objects or ids are exposed; callers work by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, which is why the
        // ViewHolder lint warning is suppressed.
        View view = LayoutInflater.from(this.context).inflate(this.layout, parent, false);

        this.downloadIcon = (ImageView) view.findViewById(R.id.img_dowenoad);
        this.stickerImage = (ImageView) view.findViewById(R.id.imgStickerItem);

        // The local-file check and the click tag use StickerRepository.stickerUrls at this position,
        // while the preview image is loaded from urlStrings.
        String url = StickerRepository.stickerUrls.get(position).toString();
        String filepath = BgEraserApplication.typographyDir.getAbsolutePath().toString();
        String filename = File.separator + BgEraserApplication.getFileNameFromPath(url);
        // The download badge shows only while no local copy exists.
        if (!new File(filepath + filename).exists()) {
            this.downloadIcon.setVisibility(View.VISIBLE);
        } else {
            this.downloadIcon.setVisibility(View.GONE);
        }
        this.stickerImage.setTag(StickerRepository.stickerUrls.get(position).toString());
        Glide.with(this.context).load(this.urlStrings.get(position)).placeholder(R.drawable.preview_portrait).into(this.stickerImage);
        this.stickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the repository URL set in getView; it is kept on the adapter
                // because the task reads it after this handler returns.
                selectedUrl = v.getTag().toString();
                File f = new File(BgEraserApplication.typographyDir.toString());
                if (!f.exists()) {
                    f.mkdirs();
                }
                String filepath = BgEraserApplication.typographyDir.toString();
                String filename = File.separator + BgEraserApplication.getFileNameFromPath(selectedUrl);
                if (new File(filepath + filename).exists()) {
                    // A cached file skips the network entirely and calls back at once with its
                    // absolute path.
                    callback.onItemClick(BgEraserApplication.typographyDir.getAbsolutePath() + "/" + BgEraserApplication.getFileNameFromPath(selectedUrl));
                } else if (BgEraserApplication.isNetworkAvailable(context)) {
                    // The user cannot cancel this dialog; only onPostExecute dismisses it.
                    progressDialog = new ProgressDialog(context, R.style.AlertDialogDanger);
                    progressDialog.setMessage("Please Wait....");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new StickerDownloadTask().execute(new String[]{selectedUrl});
                } else {
                    Toast.makeText(context, "To get more effects? Please enable data or wifi connection.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    public class StickerDownloadTask extends AsyncTask<String, String, String> {
        /**
         * path and path2 stay null until each fetch builds its target, so the catch blocks delete
         * a file only once a path exists.
         */
        public StringBuilder path, path2;
        public URL url, url2;
        public String fileName;


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... Url) {
            InputStream input = null;
            OutputStream output = null;
            try {
                url = new URL(Url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                input = new BufferedInputStream(url.openStream(), 8192);
                File f = new File(BgEraserApplication.typographyDir.toString());
                if (!f.exists()) {
                    f.mkdirs();
                }
                path = new StringBuilder();
                path.append(BgEraserApplication.typographyDir.toString());
                path.append(File.separator);
                path.append(BgEraserApplication.getUrlFileName(url));
                // The saved name comes from getUrlFileName, and onPostExecute appends the same
                // name to typographyDir, so the callback points at the file written here.
                fileName=BgEraserApplication.getUrlFileName(url);
                File fs = new File(path.toString());
                // An existing file at the target is deleted first, so a repeat download replaces
                // it.
                if (fs.isFile()) {
                    fs.delete();
                }
                output = new FileOutputStream(fs);
                byte[] data = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte body is written as
                // 1024, 1024 and 452 bytes.
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // A failure keeps no partial file and leaves fileName null; the Show fetch in
                // finally still runs.
                Log.e("Error: ", e.getMessage());
                BgEraserApplication.closeQuietly(input, output);
                if (path != null) {
                    new File(path.toString()).delete();
                }
                fileName = null;
            } finally {
                // also fetch the "Show" variant of the selected item as a jpg
                try {
                    // Replaces every "Use" with "Show" and every ".webp" with ".jpg" in the
                    // adapter's selectedUrl, not in Url[0]; e.g. .../Use/a.webp becomes
                    // .../Show/a.jpg.
                    url2 = new URL("" + selectedUrl.replace("Use", "Show").replace(".webp", ".jpg"));
                    URLConnection conection = url2.openConnection();
                    conection.connect();
                    input = new BufferedInputStream(url2.openStream(), 8192);
                    File f = new File(BgEraserApplication.typographyShowDir.toString());
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    path2 = new StringBuilder();
                    path2.append(BgEraserApplication.typographyShowDir.toString());
                    path2.append(File.separator);
                    path2.append(BgEraserApplication.getUrlFileName(url2));
                    File fs = new File(path2.toString());
                    if (fs.isFile()) {
                        fs.delete();
                    }
                    output = new FileOutputStream(fs);
                    byte[] data = new byte[1024];
                    while (true) {
                        int count = input.read(data);
                        if (count == -1) {
                            break;

                        }
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e2) {
                    // A failed Show fetch only logs and removes its partial file; it changes
                    // neither fileName nor the callback.
                    Log.e("Error: ", e2.getMessage());
                    BgEraserApplication.closeQuietly(input, output);
                    if (path2 != null) {
                        new File(path2.toString()).delete();
                    }
                }
            }
            // Always null; onPostExecute judges success from fileName instead.
            return null;

        }


        @Override
        public void onPostExecute(String file_url) {
            // Runs after both fetches whatever their outcome. fileName is null when the sticker
            // fetch failed, and then the user is told instead of the callback.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (fileName == null) {
                Toast.makeText(context, "Download failed.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Built with "/" like the cached branch of the click handler, so both branches hand
            // the callback a path of the same form.
            callback.onItemClick(BgEraserApplication.typographyDir.getAbsolutePath() + "/" + fileName);
        }
    }

}
