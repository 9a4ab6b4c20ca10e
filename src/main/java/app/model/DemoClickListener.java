/*
 * Handles a tap on a demo item by preparing its folder under BgEraserApplication.tempZipDir, then
 * either downloading the item's zip or showing its unpacked layers in Act_Drips2's static views.
 * The category name picks the category folder, and the zip file name with ".zip" removed picks the
 * item folder. Whether bg.webp exists there decides between downloading and display. Display first
 * switches between the blend frame and the plain cut image, then loads the bg, top and cut layers
 * with Glide, all through static state shared with Act_Drips2 and Act_Drips.
 */
package app.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import app.util.image.ImageUtil;

import ui.listeners.BgEraserApplication;

import com.belvador.auto.cut.background.changer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvono.act.Act_Drips;
import com.ralvono.act.Act_Drips2;

import java.io.File;

public final class DemoClickListener implements View.OnClickListener {

  public final DemoItem item;

  public DemoClickListener(DemoItem demoItem) {
    this.item = demoItem;
  }

  @Override
  public final void onClick(View view) {
    Context context;
    Resources resources;

    String itemPath = item.background;
    String ctgPath = item.catName;
    // Stored in shared static state; folderPath below is derived from it, and the download task is
    // started with it.
    Act_Drips2.pathLink = itemPath;

    try {
      // Sets both dripEffectDir and lastPath to tempZipDir/catName. Any exception is swallowed,
      // and lastPath then keeps its earlier value.
      BgEraserApplication.lastPath = (BgEraserApplication.dripEffectDir = new File(BgEraserApplication.tempZipDir, ctgPath)).getAbsolutePath().toString();
      File folderEffect = new File(BgEraserApplication.lastPath);
      if (!folderEffect.exists()) {
        folderEffect.mkdirs();
      }


    } catch (Exception e) {


    }

    // For example, with lastPath /t/Cat and a link file name item.zip, folderPath becomes
    // /t/Cat/item.
    Act_Drips2.folderPath = BgEraserApplication.lastPath + File.separator + BgEraserApplication.getFileNameFromPath(Act_Drips2.pathLink);
    Act_Drips2.folderPath = Act_Drips2.folderPath.replace(".zip", "");


    File folderCut = new File(BgEraserApplication.lastPath);
    if (!folderCut.exists()) {
      folderCut.mkdirs();
    }

    // Rebuilds the same unpacked-folder path as folderPath, for the bg.webp existence check.
    String zipUnzip = BgEraserApplication.lastPath + File.separator + BgEraserApplication.getFileNameFromPath(Act_Drips2.pathLink);
    String tmp_unzip = zipUnzip.replace(".zip", "");
    // Download the item when it has not been unpacked yet
    if (!(new File(tmp_unzip + "/bg.webp")).exists()) {
      if (BgEraserApplication.isNetworkAvailable(Act_Drips2.appContext)) {

        // The non-cancelable dialog is shown just before DownloadZipTask starts on pathLink.
        Act_Drips2.loadingDialog.setMessage("Please Wait....");
        Act_Drips2.loadingDialog.setCancelable(false);
        Act_Drips2.loadingDialog.show();
        (new Act_Drips2.DownloadZipTask()).execute(new String[]{Act_Drips2.pathLink});
      } else {
        // Without a network, only a warning toast is shown and no view changes.
        context = Act_Drips2.appContext;

        resources = context.getResources();
        Toast.makeText(context, resources.getString(R.string.internet_warning)
                , Toast.LENGTH_SHORT).show();
      }
    } else {
      // If blend.webp exists, the blend frame and seek bar replace the plain cut image; otherwise
      // the reverse. A blend that cannot be read falls back to the plain cut image.
      try {
        File sharpenFile = new File(Act_Drips2.folderPath + "/blend.webp");
        if (sharpenFile.exists()) {
          Act_Drips2.pipFrame.setVisibility(View.VISIBLE);
          Act_Drips2.sketchSeekBar.setVisibility(View.VISIBLE);
          Act_Drips2.cutImage.setVisibility(View.GONE);
          Act_Drips2.blendSource = ImageUtil.decodeFile(sharpenFile.getAbsolutePath());
          // The blend bitmap is built with the current blendAlpha and then becomes the pip frame's
          // mask.
          Act_Drips2.blendBitmap = Act_Drips2.applyAlpha(Act_Drips2.blendSource, Act_Drips2.blendAlpha);

          Act_Drips2.pipFrame.setMask(new BitmapDrawable(Act_Drips2.appContext.getResources(), Act_Drips2.blendBitmap));
        } else {
          Act_Drips2.pipFrame.setVisibility(View.GONE);
          Act_Drips2.sketchSeekBar.setVisibility(View.GONE);
          Act_Drips2.cutImage.setVisibility(View.VISIBLE);
        }
      } catch (Exception e) {
        // A blend that cannot be read leaves the plain cut image, as without one.
        Act_Drips2.pipFrame.setVisibility(View.GONE);
        Act_Drips2.sketchSeekBar.setVisibility(View.GONE);
        Act_Drips2.cutImage.setVisibility(View.VISIBLE);
      }
      // skipMemoryCache keeps these layers out of Glide's memory cache, while
      // DiskCacheStrategy.ALL still lets them be cached on disk.
      Glide.with(Act_Drips2.appContext).load(Act_Drips2.folderPath + "/bg.webp").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(Act_Drips2.bgImage);
      Glide.with(Act_Drips2.appContext).load(Act_Drips2.folderPath + "/top.webp").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(Act_Drips2.neonImage);

      // When skipCutImages is set, both cut views keep what they already show.
      if (!Act_Drips2.skipCutImages) {

        // A foreground bitmap already held in Act_Drips takes priority over the item's cut.webp;
        // both cut views get the same image either way.
        if (Act_Drips.foregroundBitmap != null) {
          Act_Drips2.cutImage.setImageBitmap(Act_Drips.foregroundBitmap);
          Act_Drips2.cutImageCopy.setImageBitmap(Act_Drips.foregroundBitmap);
        } else {
          Glide.with(Act_Drips2.appContext).load(Act_Drips2.folderPath + "/cut.webp").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(Act_Drips2.cutImage);
          Glide.with(Act_Drips2.appContext).load(
                  Act_Drips2.folderPath + "/cut.webp").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(
                  Act_Drips2.cutImageCopy);
        }
      }
    }
  }
}
