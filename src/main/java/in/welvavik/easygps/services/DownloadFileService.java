/*
 * Downloads one URL into a folder under the app's external files directory while a dialog shows
 * the file name, size and percent. Building the object creates and shows the dialog and starts the
 * task right away, so it must be built on the UI thread, and each instance runs one download. The
 * background step writes 1 KB chunks and publishes the percent; onPostExecute or onCancelled then
 * updates or closes the dialog and deletes a failed or cancelled file.
 */
package in.welvavik.easygps.services;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import in.lanmedex.bktoast.BKToast;
import in.welvavik.easygps.R;
import in.welvavik.easygps.utils.CommonUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class DownloadFileService extends AsyncTask<String, String, String> {

	Context						context;
	String						fileItem, fileName, destinationFolder, folder;
	File						destinationFile;

	double						SPACE_KB	= 1024;
	double						SPACE_MB	= 1024 * SPACE_KB;
	double						SPACE_GB	= 1024 * SPACE_MB;
	double						SPACE_TB	= 1024 * SPACE_GB;

	Dialog 						dialog;
	TextView 					tv_msg, tv_size, tv_progress;
	ProgressBar 				progressBar;
	Button 						btn_cancel, btn_open;

	/**
	 * Written by the background thread and read by onProgressUpdate; lengthOfFile is -1 when the
	 * server sends no length.
	 */
	int lenghtDownloaded, lengthOfFile;

	public DownloadFileService(Context context, String fileItem, String destinationFolder) {
		this.context = context;
		this.fileItem = fileItem;
		// Keeps the text after the last '/', so a URL ending in /files/report.pdf gives
		// report.pdf; with no '/', the whole string is kept.
		this.fileName = fileItem.substring(fileItem.lastIndexOf('/') + 1, fileItem.length());
		// Must match the path doInBackground writes to, because onPostExecute, onCancelled and the
		// Open button all check this file.
		this.destinationFile = new File(context.getExternalFilesDir(null) + "/" + destinationFolder + "/" + fileName);
		this.destinationFolder = destinationFolder;

		dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_download);
		// The dialog can't be dismissed during the download, so Cancel is the only way out until
		// onPostExecute allows dismissal.
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);

		tv_msg = dialog.findViewById(R.id.tv_downloadMsg);
		tv_size = dialog.findViewById(R.id.tv_downloadSize);
		tv_progress = dialog.findViewById(R.id.tv_downloadPro);

		progressBar = dialog.findViewById(R.id.progress_horizontal);

		btn_cancel = dialog.findViewById(R.id.btn_cancel);
		btn_open = dialog.findViewById(R.id.btn_open);

		// if button is clicked, close the custom dialog
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the flag the read loop checks, and AsyncTask then calls onCancelled instead
				// of onPostExecute.
				cancel(true);
			}
		});

		btn_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (destinationFile.exists()) {
					CommonUtils.openFile(context, destinationFile);
				}
			}
		});

		dialog.show();
		execute(fileItem);
	}

	@Override
	protected void onPreExecute() {
		tv_msg.setText(fileName);
		tv_msg.setVisibility(View.VISIBLE);
		tv_msg.setTextColor(ContextCompat.getColor(context, R.color.blue));

		btn_open.setVisibility(View.GONE);

		progressBar.setIndeterminate(true);
		progressBar.setProgress(0);

		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... url) {
		InputStream input = null;
		OutputStream output = null;
		try {
			URL url1 = new URL(url[0]);
			// This connection only supplies the content length; the data comes from a second
			// request through openStream.
			URLConnection conection = (URLConnection) FirebasePerfUrlConnection.instrument(url1.openConnection());
			conection.connect();
			lengthOfFile = conection.getContentLength();
			input = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url1), 1024);

			// Recomputes the same name and folder as the constructor, so the written file is
			// destinationFile.
			fileName = url[0].substring(url[0].lastIndexOf('/') + 1, url[0].length());
			folder = context.getExternalFilesDir(null) + "/" + destinationFolder+ "/";
			File dir2 = new File(folder);

			// If the folder can't be created, the FileOutputStream below throws
			// FileNotFoundException and the not-found toast shows.
			if (!dir2.exists())
				dir2.mkdirs();
			output = new FileOutputStream(folder + fileName);

			byte data[] = new byte[1024];
			int count;
			lenghtDownloaded = 0;
			// Cancel stops the loop at the next chunk; onCancelled then removes the partial file.
			while (!isCancelled() && (count = input.read(data)) != -1) {
				lenghtDownloaded += count;
				// Multiplies as long so large files don't overflow int. For example, 30,000,000 ×
				// 100 = 3,000,000,000, which is above the int limit. With no length given, the
				// bar stays indeterminate.
				if (lengthOfFile > 0)
					publishProgress("" + (int) (lenghtDownloaded * 100L / lengthOfFile));
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();
			// Also reached when a cancel ends the loop early, but AsyncTask then delivers to
			// onCancelled instead.
			return "1";
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					BKToast.makeText(context, "File not found!", Toast.LENGTH_SHORT, 4).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes what a failure left open; closing again after success does nothing.
			try {
				if (output != null) output.close();
				if (input != null) input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return "0";
	}

	@Override
	protected void onProgressUpdate(final String... progress)
	{

		// Reads the shared counters directly, not the published value, so the size text can run
		// slightly ahead of the percent. For example, 1,536 of 3,072 bytes shows 1.50 KB / 3.00 KB
		// and 50 %.
		tv_size.setText(bytes2String(lenghtDownloaded) + " / " + bytes2String(lengthOfFile));
		tv_progress.setText(progress[0] + " %");

		progressBar.setIndeterminate(false);
		progressBar.setProgress(Integer.parseInt(progress[0]));

		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(String result) {

		// A result of 0 or a missing file counts as a failure: the partial file is deleted and the
		// dialog closes.
		if (Integer.parseInt(result) == 1) {

			if (destinationFile.exists()) {

				dialog.setCancelable(true);

				btn_cancel.setVisibility(View.GONE);
				btn_open.setVisibility(View.VISIBLE);

				BKToast.makeText(context, "Downloaded : " + fileName, Toast.LENGTH_SHORT, 1).show();
			}

		} else {
			BKToast.makeText(context, "Couldn't download file", Toast.LENGTH_SHORT, 3).show();

			if (destinationFile.exists())
				destinationFile.delete();

			dialog.dismiss();
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled(String result) {
		dialog.dismiss();
		BKToast.makeText(context, "Downloading Cancelled", Toast.LENGTH_SHORT, 3).show();

		if (destinationFile.exists())
			destinationFile.delete();

		super.onCancelled(result);
	}

	/**
	 * Picks the largest unit the size reaches and formats it to two decimals. For example,
	 * 1,572,864 is at least SPACE_MB (1,048,576) but below SPACE_GB, so it prints 1.50 MB, and 512
	 * prints 512.00 Byte(s).
	 */
	public String bytes2String(long sizeInBytes) {

		DecimalFormat nf = new DecimalFormat("0.00");

		try {
			if (sizeInBytes < SPACE_KB) {
				return nf.format(sizeInBytes) + " Byte(s)";
			} else if (sizeInBytes < SPACE_MB) {
				return nf.format(sizeInBytes / SPACE_KB) + " KB";
			} else if (sizeInBytes < SPACE_GB) {
				return nf.format(sizeInBytes / SPACE_MB) + " MB";
			} else if (sizeInBytes < SPACE_TB) {
				return nf.format(sizeInBytes / SPACE_GB) + " GB";
			} else {
				return nf.format(sizeInBytes / SPACE_TB) + " TB";
			}
		} catch (Exception e) {
			return sizeInBytes + " Byte(s)";
		}

	}
}
