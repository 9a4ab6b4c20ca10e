/*
 * Builds a text-picture editor. A large preview TextView sits in a 4:3 frame over a background
 * image, and seek bars, two color pickers, a gravity dialog, a font strip and an EditText restyle
 * that preview. Picture buttons start gallery or camera requests whose results return through
 * onActivityResult. There, decoded bitmaps are resized by addPadding and layered into the frame by
 * addSticker, or, for request 3, stack-blurred into backgroundView. Shadow settings live in four
 * fields that the shadow listeners update before reapplying all four. Done and share render the
 * frame with captureView and pass the bitmap to SaveTask, which stores it statically, optionally
 * writes a PNG to share, then opens a share chooser or finishes.
 */
package com.calnodor.acts;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.editor.ui.StickerView;
import yuku.ambilwarna.AmbilWarnaDialog;

import editor.sticker.widget.EditorOverlay;
import editor.sticker.widget.ShadowColorListener;
import editor.sticker.widget.StickerController;
import editor.sticker.widget.TextColorListener;

import com.belvador.auto.cut.background.changer.R;

import ui.listeners.BgEraserApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Act_Txt extends Activity {
	/**
	 * The sticker currently in edit mode. addSticker, DeselectListener and the share button take
	 * it out of edit mode. Being static, it is shared by every instance of this activity.
	 */
	public static StickerView currentSticker;
	public static EditorOverlay editorOverlay;
	public ImageView backgroundView;
	public RelativeLayout rootLayout;
	public ImageView bgImage;
	public ImageView gravityIcon, shadowIcon, colorIcon, doneIcon;
	public String imagePath;
	/**
	 * An empty string means no share file exists. SaveTask sets it on a successful write, and
	 * onPostExecute tests it before sharing.
	 */
	public String sharePath = "";
	public Button pickImageButton, captureButton, placeholderButton, shareButton;
	public LinearLayout editPanel;
	/**
	 * Set from the default display in onCreate. onActivityResult later uses screenWidth to cap
	 * picked image widths, and every hand-placed view below derives its position from these two
	 * values.
	 */
	public static int screenHeight, screenWidth;
	public TextView previewText;
	public ProgressDialog progressDialog;
	/**
	 * Every sticker added through addSticker, in the order it was added.
	 */
	public ArrayList<View> views;
	public StickerController controller;
	public LinearLayout topPanel;
	public LinearLayout backgroundPanel;
	public FrameLayout textFrame;
	/**
	 * Starting color handed to both AmbilWarnaDialog pickers.
	 */
	public int textColor = 0xffac3342;
	public TextView sizeLabel;
	public TextView shadowLabel;
	public TextView shadowDxLabel;
	public TextView shadowDyLabel;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A child started with request 2000 that returns 2000 closes this screen too. One that
		// returns 4000 passes 4000 on to this screen's caller before closing. Neither code equals
		// RESULT_OK (-1), so both cases then stop at the return below.
		if(resultCode == 2000 && requestCode == 2000) {
			finish();
		}
		if(resultCode == 4000 && requestCode == 2000) {
			setResult(4000);
			finish();
		}
		// Cancelled requests stop here, so intent is only read on success.
		if(resultCode != RESULT_OK) {
			return;
		}
		// Request 4 comes from PickImageListener and request 2 from CaptureImageListener. A null
		// path from getPathFromUri makes the picked-image cases do nothing.
		switch(requestCode) {
			default:
				break;

			case 1:
				imagePath = getPathFromUri(intent.getData());
				if(imagePath != null) {
					Bitmap bitmap1 = BitmapFactory.decodeFile(imagePath);
					float d1 = (float) bitmap1.getWidth() / bitmap1.getHeight();
					if(bitmap1.getWidth() > screenWidth) {
						bitmap1 = Bitmap.createScaledBitmap(bitmap1, screenWidth, (int) (screenWidth / d1), false);
					}
					return;
				}
				break;

			// The camera app was told to write to this same file by CaptureImageListener, so the
			// result intent itself is not read.
			case 2:
				File file = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("image.jpg").toString());
				String cameraPath = file.getAbsolutePath();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without allocating any pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(cameraPath, options);
				int outHeight = options.outHeight;
				int outWidth = options.outWidth;
				// RGB_565 takes two bytes per pixel and has no alpha channel.
				options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
				int heightSample = 1;
				// The second size check replaces the first rather than multiplying it. A 4000 ×
				// 3000 photo gets round(3000 / 700) = 4; 4000 / 4 = 1000 is not over 1000, so 4
				// stays. A 4000 × 1000 photo gets 1 from its height; 4000 / 1 exceeds 1000, so it
				// becomes round(4000 / 1000) = 4.
				if(outHeight > 700) {
					heightSample = Math.round((float) outHeight / (float) 700);
				}
				int sampleSize = heightSample;
				if(outWidth / sampleSize > 1000) {
					sampleSize = Math.round((float) outWidth / (float) 1000);
				}
				options.inSampleSize = sampleSize;
				options.inJustDecodeBounds = false;
				Bitmap bitmap2 = BitmapFactory.decodeFile(cameraPath, options);
				// The decoded photo is brought to a 500 px short side with a 20 px white border
				// before becoming a sticker.
				bitmap2 = addPadding(bitmap2, 20);
				addSticker(bitmap2);
				return;

			// The picked image is stretched to 900 × 900, ignoring its aspect ratio. It is then
			// blurred and shown in backgroundView.
			case 3:
				imagePath = getPathFromUri(intent.getData());
				if(imagePath != null) {
					Bitmap picked = BitmapFactory.decodeFile(imagePath);
					picked.getWidth();
					picked.getHeight();
					ImageView imageview = backgroundView;
					Bitmap square = Bitmap.createScaledBitmap(picked, 900, 900, false);
					Bitmap scaled = Bitmap.createScaledBitmap(square, Math.round((float) square.getWidth() * 1F), Math.round((float) square.getHeight() * 1F), false);
					// setPixels below needs a mutable bitmap, so the scaled image is copied as
					// mutable.
					Bitmap blurred = scaled.copy(scaled.getConfig(), true);
					// Stack blur with a radius of 40, horizontal pass then vertical pass
					int width = blurred.getWidth();
					int height = blurred.getHeight();
					// At 900 × 900 this gives 810000 pixels. The pass allocates four int arrays of
					// that length plus the division table.
					int pixelCount = width * height;
					int pixels[] = new int[pixelCount];
					blurred.getPixels(pixels, 0, width, 0, 0, width, height);
					int lastColumn = width - 1;
					int lastRow = height - 1;
					// The window holds 81 samples: the current pixel and 40 on each side.
					int windowSize = 40 + 40 + 1;
					int reds[] = new int[pixelCount];
					int greens[] = new int[pixelCount];
					int blues[] = new int[pixelCount];
					// Caches, per column and later per row, the index of the pixel that enters the
					// window. Its length is the larger side, so one array serves both passes.
					int clamped[] = new int[Math.max(width, height)];
					// Division table. The triangular weights 1, 2, …, 41, …, 2, 1 sum to 41 × 41 =
					// 1681, so average[sum] is the weighted average of a channel. The largest possible
					// sum, 255 × 1681, stays below the table length of 256 × 1681.
					int average[] = new int[256 * (40 + 1) * (40 + 1)];
					for(int sum = 0; sum < average.length; sum++) {
						average[sum] = sum / ((40 + 1) * (40 + 1));
					}
					// A circular buffer of 81 RGB triples. stackPointer marks the slot holding the
					// centre pixel.
					int window[][] = new int[windowSize][3];
					int index = 0;
					int rowStart = 0;
					for(int y = 0; y < height; y++) {
						int redSum = 0;
						int greenSum = 0;
						int blueSum = 0;
						int redOut = 0;
						int greenOut = 0;
						int blueOut = 0;
						int redIn = 0;
						int greenIn = 0;
						int blueIn = 0;
						// Preloads the window for x = 0. Offsets −40 to 0 clamp to column 0, so
						// the left edge repeats the first pixel 41 times. Positive offsets read
						// columns 1 to 40, clamped to the last column.
						int offset = -40;
						while(offset <= 40) {
							int pixel = pixels[index + Math.min(lastColumn, Math.max(offset, 0))];
							int slot[] = window[offset + 40];
							slot[0] = (pixel & 0xff0000) >> 16;
							slot[1] = (pixel & 0xff00) >> 8;
							slot[2] = pixel & 0xff;
							int weight = 40 + 1 - Math.abs(offset);
							redSum += slot[0] * weight;
							greenSum += slot[1] * weight;
							blueSum += slot[2] * weight;
							// The Out sums hold the centre and the samples left of it, and the In
							// sums hold those to its right. A step then subtracts Out, because
							// each of those samples loses one unit of weight, and adds In plus the
							// entering pixel, because each of those gains one.
							if(offset > 0) {
								redIn += slot[0];
								greenIn += slot[1];
								blueIn += slot[2];
							} else {
								redOut += slot[0];
								greenOut += slot[1];
								blueOut += slot[2];
							}
							offset++;
						}
						int stackPointer = 40;
						for(int x = 0; x < width; x++) {
							// The output is written before the window slides, so column x gets the
							// window centred on x.
							reds[index] = average[redSum];
							greens[index] = average[greenSum];
							blues[index] = average[blueSum];
							// In a flat region of value v, a step keeps the invariant. Sum 1681v
							// minus Out 41v gives 1640v; OutKept is 40v; InNew is 40v + v; the new
							// sum is 1681v again. The centre then moves, leaving Out at 41v and In
							// at 40v.
							int redKept = redSum - redOut;
							int greenKept = greenSum - greenOut;
							int blueKept = blueSum - blueOut;
							// The slot 40 behind the centre holds the oldest sample, at offset
							// −40. It is dropped from Out and its storage is reused for the
							// entering pixel.
							int leaving[] = window[((stackPointer - 40) + windowSize) % windowSize];
							int redOutKept = redOut - leaving[0];
							int greenOutKept = greenOut - leaving[1];
							int blueOutKept = blueOut - leaving[2];
							if(y == 0) {
								// This is filled on the first row only, since it is the same for
								// every row. Clamping x + 41 to the last column repeats the edge
								// pixel. At width 900, every x from 858 on reads column 899.
								clamped[x] = Math.min(x + 40 + 1, lastColumn);
							}
							// rowStart is the index of the row's first pixel, so this reads column
							// clamped[x] of the current row.
							int entering = pixels[rowStart + clamped[x]];
							leaving[0] = (entering & 0xff0000) >> 16;
							leaving[1] = (entering & 0xff00) >> 8;
							leaving[2] = entering & 0xff;
							int redInNew = redIn + leaving[0];
							int greenInNew = greenIn + leaving[1];
							int blueInNew = blueIn + leaving[2];
							redSum = redKept + redInNew;
							greenSum = greenKept + greenInNew;
							blueSum = blueKept + blueInNew;
							stackPointer = (stackPointer + 1) % windowSize;
							// The new centre moves from the In side to the Out side, ready for the
							// next step.
							int centre[] = window[stackPointer % windowSize];
							redOut = redOutKept + centre[0];
							greenOut = greenOutKept + centre[1];
							blueOut = blueOutKept + centre[2];
							redIn = redInNew - centre[0];
							greenIn = greenInNew - centre[1];
							blueIn = blueInNew - centre[2];
							index++;
						}

						rowStart += width;
					}

					// The vertical pass reads the horizontally blurred channels in reds, greens and
					// blues and writes the final pixels back into pixels.
					for(int x = 0; x < width; x++) {
						// The vertical pass starts 40 rows above the top. Math.max clamps those
						// reads to row 0.
						int rowOffset = -40 * width;
						int redSum = 0;
						int greenSum = 0;
						int blueSum = 0;
						int redOut = 0;
						int greenOut = 0;
						int blueOut = 0;
						int redIn = 0;
						int greenIn = 0;
						int blueIn = 0;
						int offset = -40;
						while(offset <= 40) {
							int source = x + Math.max(0, rowOffset);
							int slot[] = window[offset + 40];
							slot[0] = reds[source];
							slot[1] = greens[source];
							slot[2] = blues[source];
							int weight = 40 + 1 - Math.abs(offset);
							redSum += reds[source] * weight;
							greenSum += greens[source] * weight;
							blueSum += blues[source] * weight;
							if(offset > 0) {
								redIn += slot[0];
								greenIn += slot[1];
								blueIn += slot[2];
							} else {
								redOut += slot[0];
								greenOut += slot[1];
								blueOut += slot[2];
							}
							// rowOffset stops advancing once it reaches the last row, so images
							// shorter than 41 rows repeat their bottom row instead of reading past
							// the array.
							if(offset < lastRow) {
								rowOffset += width;
							}
							offset++;
						}

						int position = x;
						int stackPointer = 40;
						for(int y = 0; y < height; y++) {
							// The original alpha byte is kept and only the RGB bytes are replaced
							// with the blurred values.
							pixels[position] = pixels[position] & 0xff000000 | average[redSum] << 16 | average[greenSum] << 8 | average[blueSum];
							int redKept = redSum - redOut;
							int greenKept = greenSum - greenOut;
							int blueKept = blueSum - blueOut;
							int leaving[] = window[((stackPointer - 40) + windowSize) % windowSize];
							int redOutKept = redOut - leaving[0];
							int greenOutKept = greenOut - leaving[1];
							int blueOutKept = blueOut - leaving[2];
							if(x == 0) {
								// clamped is reused for row offsets (row position times width). The
								// column values it held belong to the finished horizontal pass.
								clamped[y] = Math.min(y + 40 + 1, lastRow) * width;
							}
							// clamped[y] already holds a row times width, so adding x gives the
							// index of the entering pixel in this column.
							int enteringIndex = x + clamped[y];
							leaving[0] = reds[enteringIndex];
							leaving[1] = greens[enteringIndex];
							leaving[2] = blues[enteringIndex];
							int redInNew = redIn + leaving[0];
							int greenInNew = greenIn + leaving[1];
							int blueInNew = blueIn + leaving[2];
							redSum = redKept + redInNew;
							greenSum = greenKept + greenInNew;
							blueSum = blueKept + blueInNew;
							stackPointer = (stackPointer + 1) % windowSize;
							int centre[] = window[stackPointer];
							redOut = redOutKept + centre[0];
							greenOut = greenOutKept + centre[1];
							blueOut = blueOutKept + centre[2];
							redIn = redInNew - centre[0];
							greenIn = greenInNew - centre[1];
							blueIn = blueInNew - centre[2];
							// Moves one row down within the same column.
							position += width;
						}

					}

					// Writes the blurred pixels back into the mutable copy before it is shown.
					blurred.setPixels(pixels, 0, width, 0, 0, width, height);
					imageview.setImageBitmap(blurred);
				}
				return;

			// Handles images picked through PickImageListener. With a 1080 px screen, a 2160 ×
			// 1440 picture has aspect 1.5 and becomes 1080 × 720. addPadding then gives 500 × 333,
			// then 750 × 500, then 790 × 540.
			case 4:
				imagePath = getPathFromUri(intent.getData());
				if(imagePath != null) {
					Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
					// The ratio is a float. Casting the scaled height to int truncates it.
					float d = (float) bitmap.getWidth() / bitmap.getHeight();
					if(bitmap.getWidth() > screenWidth) {
						bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (int) (screenWidth / d), false);
					}
					bitmap = addPadding(bitmap, 20);
					addSticker(bitmap);
				}
				return;
		}
	}

	/**
	 * Creates every control in code, sizing each from the display and placing it by absolute setX
	 * and setY inside rootLayout. Listeners are attached here, so the shared shadow fields, the
	 * static sticker and the screen sizes are all ready before any callback runs.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.text_file);
		rootLayout = findViewById(R.id.root_layout);
		rootLayout.setBackgroundColor(Color.parseColor("#2a2a2a"));
		getIntent().getIntExtra("number_frame", 0);
		this.backgroundView = new ImageView(this);
		InputStream str1 = null;
		try {
			str1 = getAssets().open("Background/background_1.png");
			Bitmap bit1 = BitmapFactory.decodeStream(str1);
			backgroundView.setImageBitmap(bit1);
			str1.close();
		} catch(IOException e) {
			backgroundView.setImageBitmap(null);
		}
		Display display = getWindowManager().getDefaultDisplay();
		// The screen sizes must be set first, because every size and position below is derived
		// from them.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		topPanel = new LinearLayout(this);
		ActionBar.LayoutParams lparam = new ActionBar.LayoutParams(screenWidth, screenWidth * 16 / 16);
		topPanel.setX(0);
		topPanel.setY(screenHeight / 5);
		topPanel.setLayoutParams(lparam);
		topPanel.setBackgroundColor(Color.TRANSPARENT);
		backgroundPanel = new LinearLayout(this);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(screenWidth, screenWidth * 16 / 16);
		backgroundPanel.setX(0);
		backgroundPanel.setY(0);
		backgroundPanel.setLayoutParams(layoutParams);
		backgroundPanel.setBackgroundColor(Color.parseColor("#98cfaf"));
		textFrame = findViewById(R.id.frametxt);
		textFrame.setY(0);
		textFrame.setX(0);
		textFrame.getLayoutParams().width = screenWidth;
		// Makes the frame screen-wide with a 4:3 shape. captureView renders this frame, so a 1080
		// px wide screen yields a 1080 × 810 picture.
		textFrame.getLayoutParams().height = screenWidth * 3 / 4;
		textFrame.setBackgroundColor(Color.TRANSPARENT);
		backgroundView.setOnClickListener(new DeselectListener());
		bgImage = new ImageView(this);
		bgImage.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		ActionBar.LayoutParams layoutParams1 = new ActionBar.LayoutParams(screenWidth, screenWidth);
		// The square background is shifted up by one eighth of the width, so the 4:3 frame covers
		// its vertical middle. At 1080 px the image spans −135 to 945 while the frame spans 0 to
		// 810.
		bgImage.setY((-(screenWidth - ((screenWidth * 3) / 4))) / 2);
		bgImage.setX(0);
		bgImage.setLayoutParams(layoutParams1);
		Bitmap bitmap1 = null;
		// Loads background_<id>.jpg using the id from the launching intent, defaulting to 0. On an
		// IOException the bitmap stays null and bgImage shows nothing.
		int backgroundId = getIntent().getIntExtra("id_background_behind_text", 0);
		String assetPath = (new StringBuilder("Background/background_")).append(backgroundId).append(".jpg").toString();
		try {
			InputStream stream = getAssets().open(assetPath);
			bitmap1 = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch(IOException ex) {}
		bgImage.setImageBitmap(bitmap1);
		sizeLabel = new TextView(this);
		sizeLabel.setText("Size");
		sizeLabel.setTextColor(Color.WHITE);
		sizeLabel.setY((int) ((double) screenHeight * 0.74D));
		sizeLabel.setX((int) ((double) screenWidth * 0.54D));
		rootLayout.addView(sizeLabel);
		shadowLabel = new TextView(this);
		shadowLabel.setText("Shadow");
		shadowLabel.setTextColor(Color.WHITE);
		shadowLabel.setY((int) ((double) screenHeight * 0.74D));
		shadowLabel.setX((int) ((double) screenWidth * 0.04D));
		rootLayout.addView(shadowLabel);
		shadowDyLabel = new TextView(this);
		shadowDyLabel.setText("ShadowY");
		shadowDyLabel.setTextColor(Color.WHITE);
		shadowDyLabel.setY((int) ((double) screenHeight * 0.67D));
		shadowDyLabel.setX((int) ((double) screenWidth * 0.54D));
		rootLayout.addView(shadowDyLabel);
		shadowDxLabel = new TextView(this);
		shadowDxLabel.setText("ShadowX");
		shadowDxLabel.setTextColor(Color.WHITE);
		shadowDxLabel.setY((int) ((double) screenHeight * 0.67D));
		shadowDxLabel.setX((int) ((double) screenWidth * 0.04D));
		rootLayout.addView(shadowDxLabel);
		// The size bar runs from 0 to 200 sp. It starts at 70, matching the preview's initial text
		// size.
		SeekBar seekbar1 = new SeekBar(this);
		seekbar1.setMax(200);
		seekbar1.setProgress(70);
		rootLayout.addView(seekbar1);
		android.widget.RelativeLayout.LayoutParams relativelayout_layoutparams = new android.widget.RelativeLayout.LayoutParams(new ViewGroup.LayoutParams((screenWidth * 48) / 100, screenHeight / 20));
		seekbar1.setY((int) ((double) screenHeight * 0.75D));
		seekbar1.setX((int) ((double) screenWidth * 0.5D));
		seekbar1.setLayoutParams(relativelayout_layoutparams);
		seekbar1.setOnSeekBarChangeListener(new TextSizeListener());
		// The shadow radius bar runs from 0 to 20 and starts at 3, the initial value of
		// shadowRadius.
		SeekBar seekbar2 = new SeekBar(this);
		seekbar2.setMax(20);
		seekbar2.setProgress(3);
		rootLayout.addView(seekbar2);
		android.widget.RelativeLayout.LayoutParams relativelayout_layoutparams1 = new android.widget.RelativeLayout.LayoutParams(new ViewGroup.LayoutParams((screenWidth * 48) / 100, screenHeight / 20));
		seekbar2.setY((int) ((double) screenHeight * 0.75D));
		seekbar2.setLayoutParams(relativelayout_layoutparams1);
		seekbar2.setOnSeekBarChangeListener(new ShadowRadiusListener());
		// Progress 0 to 30 maps to offsets −15 to 15 in ShadowDxListener; seekbar4 maps the same
		// way for the Y offset.
		SeekBar seekbar3 = new SeekBar(this);
		seekbar3.setMax(30);
		seekbar3.setProgress(17);
		rootLayout.addView(seekbar3);
		android.widget.RelativeLayout.LayoutParams relativelayout_layoutparams2 = new android.widget.RelativeLayout.LayoutParams(new ViewGroup.LayoutParams((screenWidth * 48) / 100, screenHeight / 20));
		seekbar3.setY((int) ((double) screenHeight * 0.68D));
		seekbar3.setLayoutParams(relativelayout_layoutparams2);
		seekbar3.setOnSeekBarChangeListener(new ShadowDxListener());
		SeekBar seekbar4 = new SeekBar(this);
		seekbar4.setMax(30);
		seekbar4.setProgress(17);
		rootLayout.addView(seekbar4);
		android.widget.RelativeLayout.LayoutParams relativelayout_layoutparams3 = new android.widget.RelativeLayout.LayoutParams(new ViewGroup.LayoutParams((screenWidth * 48) / 100, screenHeight / 20));
		seekbar4.setX((int) ((double) screenWidth * 0.5D));
		seekbar4.setY((int) ((double) screenHeight * 0.68D));
		seekbar4.setLayoutParams(relativelayout_layoutparams3);
		seekbar4.setOnSeekBarChangeListener(new ShadowDyListener());
		previewText = new TextView(this);
		// Masking with 0 clears every paint flag on the preview.
		previewText.setPaintFlags(previewText.getPaintFlags() & 0);
		previewText.setText("Abcd");
		previewText.setTextSize(70F);
		previewText.setTextColor(Color.WHITE);
		previewText.setGravity(Gravity.CENTER);
		previewText.setOnClickListener(new TextClickListener());
		// The text is drawn above the picture buttons; a tap on it goes through to them.
		previewText.setClickable(false);
		// Font 0 is the same file that the first item of the font strip applies.
		android.graphics.Typeface typeface2 = Typeface.createFromAsset(this.getAssets(),
				"myfonts/bike_font_" + 0 + ".ttf");
		previewText.setTypeface(typeface2);
		// With a radius of 0, Paint removes the shadow layer, so no shadow shows until the radius
		// bar is moved.
		previewText.setShadowLayer(0.0F, 5F, 5F, 0xff000000);
		android.app.ActionBar.LayoutParams layoutParams6 = 
				new android.app.ActionBar.LayoutParams(screenWidth, screenWidth * 3 / 4);
		previewText.setLayoutParams(layoutParams6);
		previewText.setGravity(17);
		textFrame.addView(previewText);
		pickImageButton = new Button(this);
		android.app.ActionBar.LayoutParams layoutParams7 = 
				new android.app.ActionBar.LayoutParams(400 * (screenHeight / 12) / 237, screenHeight / 12);
		// Each of the four buttons is centred in its own quarter of the screen width. At 1080 ×
		// 1920 the buttons are 270 × 160 and sit at x = 0, 270, 540 and 810.
		pickImageButton.setX(((screenWidth / 4) - (400 * (screenHeight / 12) / 237)) / 2);
		pickImageButton.setY(0);
		pickImageButton.setLayoutParams(layoutParams7);
		pickImageButton.setBackgroundResource(R.drawable.text_test_button);
		pickImageButton.setOnClickListener(new PickImageListener());
		captureButton = new Button(this);
		captureButton.setX(((screenWidth / 4) + ((screenWidth / 4) - 400 * (screenHeight / 12) / 237) / 2));
		captureButton.setY(0);
		captureButton.setLayoutParams(layoutParams7);
		captureButton.setBackgroundResource(R.drawable.text_test_button);
		captureButton.setOnClickListener(new CaptureImageListener());
		placeholderButton = new Button(this);
		placeholderButton.setX(((screenWidth / 4) - 400 * (screenHeight / 12) / 237) / 2 + screenWidth / 2);
		placeholderButton.setY(0);
		placeholderButton.setLayoutParams(layoutParams7);
		placeholderButton.setBackgroundResource(R.drawable.text_test_button);
		placeholderButton.setOnClickListener(new EmptyClickListener());
		shareButton = new Button(this);
		shareButton.setX(((screenWidth / 4) - 400 * (screenHeight / 12) / 237) / 2 + screenWidth * 3 / 4);
		shareButton.setY(0);
		shareButton.setLayoutParams(layoutParams7);
		shareButton.setBackgroundResource(R.drawable.text_test_button);
		// Takes the selected sticker out of edit mode, then saves the frame with share set to
		// true.
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(currentSticker != null) {
					currentSticker.setInEdit(false);
				}
				EditorOverlay overlay = editorOverlay;
				(new SaveTask(captureView(textFrame), true)).execute(new Void[0]);
			}
		});
		shadowIcon = new ImageView(this);
		// The icon row sits near the bottom. Color, shadow, gravity and done take the quarters 0,
		// 1, 2 and 3 of the width.
		android.app.ActionBar.LayoutParams layoutParams8 = new android.app.ActionBar.LayoutParams(screenHeight / 14 * 400 / 218, screenHeight / 16);
		shadowIcon.setX((screenWidth * 1 / 4 - 400 * (screenHeight / 13) / 218) / 2 + screenWidth * 1 / 4);
		shadowIcon.setY((float) (screenHeight - screenHeight / 9.5));
		shadowIcon.setLayoutParams(layoutParams8);
		shadowIcon.setImageResource(R.drawable.txt_shadow);
		shadowIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The boolean argument turns on the alpha slider, so the shadow color may be
				// translucent while the text color picker has none.
				new AmbilWarnaDialog(Act_Txt.this, textColor, true, new ShadowColorListener(Act_Txt.this)).show();
			}
		});
		gravityIcon = new ImageView(this);
		gravityIcon.setX((screenWidth * 1 / 4 - 400 * (screenHeight / 13) / 218) / 2 + screenWidth * 2 / 4);
		gravityIcon.setY((float) (screenHeight - screenHeight / 9.5));
		gravityIcon.setLayoutParams(layoutParams8);
		gravityIcon.setImageResource(R.drawable.txt_gra);
		gravityIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three dialog buttons map to right, centre and left gravity for the preview.
				AlertDialog dialog =
						new AlertDialog.Builder(Act_Txt.this, R.style.AlertDialogDanger)
								.create();
				dialog.setTitle("Gravity Position");
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, "RIGHT", new GravityRightListener());
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CENTER", new GravityCenterListener());
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "LEFT", new GravityLeftListener());
				dialog.show();
			}

			public class GravityRightListener implements DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface d, int which) {
					previewText.setGravity(Gravity.RIGHT);
				}
			}

			public class GravityCenterListener implements DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface d, int which) {
					previewText.setGravity(Gravity.CENTER);
				}
			}

			public class GravityLeftListener implements DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface d, int which) {
					previewText.setGravity(Gravity.LEFT);
				}
			}
		});
		doneIcon = new ImageView(this);
		doneIcon.setX((screenWidth * 1 / 4 - 400 * (screenHeight / 13) / 218) / 2 + screenWidth * 3 / 4);
		doneIcon.setY((float) (screenHeight - screenHeight / 9.5));
		doneIcon.setLayoutParams(layoutParams8);
		doneIcon.setImageResource(R.drawable.txt_done);
		@SuppressWarnings("UnusedVariable") ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) doneIcon.getLayoutParams();
		doneIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				(new SaveTask(captureView(textFrame), false)).execute(new Void[0]);
				// SaveTask finishes on the UI thread only after this handler returns, so the flag
				// and the preference are written before the screen closes. With share set to
				// false, SaveTask finishes the activity once done.
				BgEraserApplication.isAdShown = true;
				SharedPreferences.Editor editorPreferences = PreferenceManager.getDefaultSharedPreferences(Act_Txt.this).edit();
				editorPreferences.putBoolean("com.tai.cutout.bubble_id.true", true);
				editorPreferences.apply();
			}
		});
		final HorizontalView hs = findViewById(R.id.hscview1);
		hs.setBackgroundColor(Color.parseColor("#131313"));
		hs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> gridView, View selectedView, int selectedButtonIndex, long longCount) {
				Typeface typeface3;
				// Asset paths are case-sensitive, so the extension is chosen per index. With the
				// adapter's ten items, indexes 0 to 9 always resolve in the first two branches.
				if(selectedButtonIndex == 0 || selectedButtonIndex == 3 || selectedButtonIndex == 4 ||
						selectedButtonIndex == 5 || selectedButtonIndex == 6 || selectedButtonIndex == 9)
					typeface3 = Typeface.createFromAsset(getAssets(),
							"myfonts/bike_font_" + selectedButtonIndex + ".ttf");
				else if(selectedButtonIndex == 1 || selectedButtonIndex == 2 || selectedButtonIndex == 7 || selectedButtonIndex == 8) {
					typeface3 = Typeface.createFromAsset(getAssets(),
							"myfonts/bike_font_" + selectedButtonIndex + ".TTF");
				} else {
					typeface3 = Typeface.createFromAsset(getAssets(),
							"myfonts/bike_font_" + selectedButtonIndex + ".otf");
				}

				previewText.setTypeface(typeface3);
			}
		});
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float dpHeight = metrics.heightPixels / metrics.density;
		hs.setAdapter(fontAdapter);
		hs.setBackgroundColor(Color.parseColor("#131313"));
		// heightPixels divided by dpHeight equals the density, so the last term is 60 dp in
		// pixels. At 1920 px and density 3 it is 180, placing the strip at 1920 − 160 − 180 =
		// 1580.
		hs.setY(screenHeight - screenHeight / 12 - (screenHeight / dpHeight) * 60);
		editPanel = new LinearLayout(this);
		// The edit panel is 95% of the width and centred: at 1080 px it is 1026 wide at x = 27.
		// Its y of three quarters of the width puts it directly below the text frame.
		android.app.ActionBar.LayoutParams lparam1 = new ActionBar.LayoutParams((int) (screenWidth * 0.95D), screenHeight / 5);
		editPanel.setX((int) ((double) screenWidth - (double) screenWidth * 0.95D) / 2);
		editPanel.setY((screenWidth * 3) / 4);
		editPanel.setLayoutParams(lparam1);
		editPanel.setBackgroundResource(R.drawable.selector_text);
		final EditText edt = new EditText(this);
		edt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		edt.setBackgroundColor(Color.TRANSPARENT);
		edt.clearComposingText();
		edt.setLayoutParams(lparam1);
		edt.setHint("Click to edit text");
		edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable textEditable) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				edt.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
				edt.setBackgroundColor(Color.TRANSPARENT);
				edt.clearComposingText();
				// Each change copies the whole edited text into the preview.
				previewText.setText(edt.getText());
			}
		});
		editPanel.addView(edt);
		colorIcon = new ImageView(this);
		colorIcon.setX((screenWidth * 1 / 4 - 400 * (screenHeight / 13) / 218) / 2 + screenWidth * 0 / 4);
		colorIcon.setY((float) (screenHeight - screenHeight / 9.5));
		colorIcon.setLayoutParams(layoutParams8);
		colorIcon.setImageResource(R.drawable.txt_color);
		colorIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new AmbilWarnaDialog(Act_Txt.this, textColor, false, new TextColorListener(Act_Txt.this)).show();
			}
		});
		// Views added later draw on top. The text frame is removed and re-added last so it lies
		// above the background image and the buttons.
		rootLayout.addView(shadowIcon);
		rootLayout.addView(gravityIcon);
		rootLayout.addView(colorIcon);
		rootLayout.addView(doneIcon);
		rootLayout.addView(bgImage);
		rootLayout.addView(editPanel);
		rootLayout.addView(pickImageButton);
		rootLayout.addView(captureButton);
		rootLayout.addView(placeholderButton);
		rootLayout.addView(shareButton);
		rootLayout.removeView(textFrame);
		rootLayout.addView(textFrame);
		views = new ArrayList<View>();
		// The controller gets an empty listener.
		controller = new StickerController(this);
		controller.listener = new StickerController.Listener() {};
		backgroundView.setBackgroundColor(Color.rgb(100, 100, 50));
	}

	/**
	 * Supplies ten font previews. Each row shows its position in its own typeface, using the same
	 * extension rule as the strip's click handler, so the preview and the applied font come from
	 * the same file.
	 */
	public BaseAdapter fontAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return 10;
		}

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
		public View getView(int position, View convertView, ViewGroup parent) {
			@SuppressLint("InflateParams") final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_editor_txt2, null);
			TextView text = item.findViewById(R.id.txtGallery);
			Typeface typeface2;
			if(position == 0 || position == 3 || position == 4 || position == 5 || position == 6 || position == 9)
				typeface2 = Typeface.createFromAsset(getAssets(),
						"myfonts/bike_font_" + position + ".ttf");
			else if(position == 1 || position == 2 || position == 7 || position == 8) {
				typeface2 = Typeface.createFromAsset(getAssets(),
						"myfonts/bike_font_" + position + ".TTF");
			} else {
				typeface2 = Typeface.createFromAsset(getAssets(),
						"myfonts/bike_font_" + position + ".otf");
			}

			text.setTypeface(typeface2);
			// The row's id is set to its position.
			text.setId(position);
			return item;
		}
	};

	/**
	 * The color is opaque black (0xff000000). The shadow listeners each change one of these four
	 * fields and then reapply all four together.
	 */
	public int shadowColor = -16777216;
	public int shadowDx = 5;
	public int shadowDy = 5;
	public int shadowRadius = 3;

	public class TextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {

		}
	}

	/**
	 * Request 4 is handled by case 4 of onActivityResult.
	 */
	public class PickImageListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent("android.intent.action.PICK",
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(Intent.createChooser(intent, "Select Picture"), 4);
		}
	}

	/**
	 * Request 2 is handled by case 2, which reads the photo back from the same file.
	 */
	public class CaptureImageListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			File file = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("image.jpg").toString());
			// Another app writes the picture, so it gets a content Uri it may write to.
			intent.putExtra("output", FileProvider.getUriForFile(Act_Txt.this, getPackageName() + ".fileprovider", file));
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(intent, 2);
		}
	}

	public class EmptyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
		}
	}

	/**
	 * Renders a view at its laid-out size, painting white underneath when it has no background.
	 * Bitmap.createBitmap throws if the width or height is zero, so the view must have been laid
	 * out first.
	 */
	public static Bitmap captureView(View view) {
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		Drawable bgDrawable = view.getBackground();
		if(bgDrawable != null)
			bgDrawable.draw(canvas);
		else
			canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		return returnedBitmap;
	}

	/**
	 * Scales so the shorter side is 500 px, keeping the aspect ratio, then adds a white border of
	 * padding pixels on every side. With padding = 20, 1000 × 600 becomes 500 × 300, then 833 × 500, then 873 ×
	 * 540. A square image becomes 540 × 540. Integer division truncates the scaled side.
	 */
	public Bitmap addPadding(Bitmap bitmap1, int padding) {
		// The first scale sets the width to 500. The branches then measure that already scaled
		// bitmap, so its truncation carries into the final size.
		bitmap1 = Bitmap.createScaledBitmap(bitmap1, 500, 500 * bitmap1.getHeight() / bitmap1.getWidth(), false);
		if(bitmap1.getWidth() < bitmap1.getHeight()) {
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, 500, 500 * bitmap1.getHeight() / bitmap1.getWidth(), false);
		} else if(bitmap1.getWidth() > bitmap1.getHeight()) {
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, 500 * bitmap1.getWidth() / bitmap1.getHeight(), 500, false);
		}
		// The new bitmap takes the scaled image's config, so a camera image decoded as RGB_565
		// keeps that format with its white border.
		Bitmap bitmap = Bitmap.createBitmap(bitmap1.getWidth() + (padding * 2), bitmap1.getHeight() + (padding * 2), bitmap1.getConfig());

		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap1, padding, padding, null);
		return bitmap;
	}

	/**
	 * Each new sticker fills the text frame and becomes the only sticker in edit mode; the
	 * previous one, if any, leaves edit mode.
	 */
	public final void addSticker(Bitmap bitmap) {
		StickerView sticker = new StickerView(this);
		sticker.setImageBitmap(bitmap);
		sticker.setOperationListener(new StickerView.OperationListener() {});
		textFrame.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		views.add(sticker);
		if(currentSticker != null) {
			currentSticker.setInEdit(false);
		}
		currentSticker = sticker;
		currentSticker.setInEdit(true);
	}

	/**
	 * Returns the "_data" column of the first row. A null cursor falls back to uri.getPath(); an
	 * empty cursor or one without that column gives null, which the callers skip.
	 */
	public String getPathFromUri(Uri uri) {
		String[] arrString;
		Cursor cursor = getContentResolver().query(uri, arrString = new String[]{"_data"}, null, null, null);
		if(cursor == null) {
			// Without a provider answer, the Uri's own path is returned.
			return uri.getPath();
		}
		int column = cursor.getColumnIndex(arrString[0]);
		String str = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
		cursor.close();
		return str;
	}

	/**
	 * Taps on backgroundView take the selected sticker out of edit mode.
	 */
	public class DeselectListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if(currentSticker != null) {
				currentSticker.setInEdit(false);
			}
			EditorOverlay overlay = editorOverlay;
		}
	}

	public class TextSizeListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
			// Progress is used directly as the text size in sp, from 0 to 200.
			previewText.setTextSize(arg1);
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
	}

	public class ShadowRadiusListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
			// A radius of 0 removes the shadow layer until the bar is raised again.
			shadowRadius = arg1;
			previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
	}

	public class ShadowDxListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
			// Centres the 0 to 30 range on zero: progress 17 gives an X offset of 2, and 0 gives
			// −15.
			shadowDx = arg1 - 15;
			previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
	}

	public class ShadowDyListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
			// Uses the same mapping as the X offset, so progress 30 gives a Y offset of 15.
			shadowDy = arg1 - 15;
			previewText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		}

		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
	}

	/**
	 * Saves a captured bitmap off the UI thread. With share set, it also writes a PNG and opens a
	 * share chooser; otherwise, or when the write fails, it finishes the activity.
	 */
	public class SaveTask extends AsyncTask<Void, Void, Void> {
		public Bitmap bitmap;
		public boolean share;

		public SaveTask(Bitmap bit, boolean share) {
			this.bitmap = bit;
			this.share = share;
			// The constructor runs on the calling UI thread, so the dialog is shown before the
			// background work starts. Each task replaces the activity's progressDialog field.
			progressDialog = new ProgressDialog(Act_Txt.this, R.style.AlertDialogDanger);
			progressDialog.setMessage("Loading..");
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// Each save, shared or not, publishes the bitmap through this static field.
			BgEraserApplication.originalBitmap = bitmap;
			if(share) {
				// The shared picture is a file, handed on through the FileProvider.
				File file = new File(BgEraserApplication.appDir, "share.png");
				// Creates the target directory before writing. An IOException during the write
				// leaves sharePath empty.
				file.getParentFile().mkdirs();
				try(FileOutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					sharePath = file.getAbsolutePath();
				} catch(IOException e) {
					sharePath = "";
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void void1) {
			super.onPostExecute(void1);
			progressDialog.dismiss();
			// A non-empty path with share set opens the chooser and keeps this screen open. Any
			// other outcome closes it.
			if(!sharePath.equals("") && share) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
				intent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
				intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Act_Txt.this, getPackageName() + ".fileprovider", new File(sharePath)));
				// The receiving app is granted read access to the content Uri for the file.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(intent, "Share via"));
			} else {
				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}
}
