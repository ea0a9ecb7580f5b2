/*
 * Displays details about a video file (source, description, title, duration, size and path) in a
 * centered full-width dialog whose views are inflated once in the constructor. Each setter writes
 * one string into its text view; setFilePath also shows the copy icon only when a path is present,
 * and the caller supplies the copy action through setCopyPathClickListener.
 */
package com.calrono.nowatermark.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;

public class VideoInfoDialog extends Dialog {

    ImageView copyPathIcon;
    TextView descriptionView;
    TextView durationView;
    TextView fileSizeView;
    TextView filePathView;
    TextView fileTitleView;
    TextView fromView;
    Context context;

    public VideoInfoDialog(@NonNull Context context) {

        super(context, R.style.UpdateDialog);
        this.context = context;

        initViews();
    }

    private void initViews() {

        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.layout_video_detailed_info_dailog, null);
        fromView = dialogView.findViewById(R.id.tv_from);
        descriptionView = dialogView.findViewById(R.id.tv_text);
        fileTitleView = dialogView.findViewById(R.id.tv_file_title);
        durationView = dialogView.findViewById(R.id.tv_duration);
        fileSizeView = dialogView.findViewById(R.id.tv_file_size);
        filePathView = dialogView.findViewById(R.id.tv_file_path);
        copyPathIcon = dialogView.findViewById(R.id.iv_copy_path);

        setContentView(dialogView);
        setCancelable(false);
        // Setting this to true after setCancelable(false) also makes the dialog cancelable again,
        // so an outside tap dismisses it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The listener receives only the clicked icon; the dialog keeps no path field, so the path to
     * copy has to come from the caller's own state.
     */
    public void setCopyPathClickListener(final View.OnClickListener listener) {
        this.copyPathIcon.setOnClickListener(listener);
    }

    public void setDuration(String duration) {
        this.durationView.setText(duration);
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitleView.setText(fileTitle);
    }

    /**
     * The copy icon is hidden when the path fails ValidUtils.isNotEmpty, so no copy action is
     * offered without a path; the text view is set in both cases.
     */
    public void setFilePath(String filePath) {

        if (ValidUtils.isNotEmpty(filePath)){
            copyPathIcon.setVisibility(View.VISIBLE);
        }else{
            copyPathIcon.setVisibility(View.GONE);
        }

        this.filePathView.setText(filePath);
    }

    public void setFileSize(String fileSize) {
        this.fileSizeView.setText(fileSize);
    }

    public void setFrom(String from) {
        this.fromView.setText(from);
    }

    public void setText(String text) {
        this.descriptionView.setText(text);
    }
}
