/*
 * Changes a group's photo. loadPhoto shows the current photo through GroupPhotoLoader and
 * DefaultPhotoCallback. The select button opens the gallery with request code 7, and the take
 * button records cameraPath before starting the camera. Results 6 (using cameraPath) and 7 (using
 * the returned Uri) go to handleSelectedPhoto, which checks the file and starts a crop into a new
 * file under ".header" recorded in headerPath. Result 11 hands its intent to uploadPhoto.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.io.File;

public class ModifyGroupPhoto extends InnerParentActivity implements View.OnClickListener {
    ImageView groupImage;
    private Button selectButton;
    private Button takeButton;

    /**
     * Set just before the crop starts, so it names the crop target file.
     */
    String headerPath;
    /**
     * Set in onClick right before the camera starts, and read back for code 6.
     */
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_group_head);
        initViews();
        bindListeners();
        loadPhoto();
    }

    private void initViews() {
        groupImage = (ImageView) findViewById(R.id.img_group);
        selectButton = (Button) findViewById(R.id.btn_select);
        takeButton = (Button) findViewById(R.id.btn_take);
    }

    private void bindListeners() {
        selectButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);
    }

    private void loadPhoto() {
        GroupPhotoLoader task = new GroupPhotoLoader(this);
        runTask(task, new DefaultPhotoCallback(this));
    }

    public void uploadPhoto(Intent data) {
        // Runs PhotoPickTask with the result intent on getActualActivity() under the "modifing"
        // message, with TagPhotoCallback handling the outcome.
        DialogUtils.runWithProgress(this.getActualActivity(), R.string.nullvalue,
                R.string.modifing, new PhotoPickTask(this, data),
                new TagPhotoCallback(this));
    }

    public void handleSelectedPhoto(String path) {
        // A null or empty path is ignored without any message.
        if (!TextUtils.isEmpty(path)) {
            // Codes 0, 1 and 2 each stop with their own toast (missing file, wrong type, wrong
            // size); any other value lets the crop start.
            int fileType = FileUtils.getLocalFileType(appContext, path);
            if (fileType == 0) {
                messageHandler.showToast(R.string.error_file_null);
            } else if (fileType == 1) {
                messageHandler.showToast(R.string.error_type);
            } else if (fileType == 2) {
                messageHandler.showToast(R.string.error_size);
            } else {
                // The crop writes to a new file in ".header" named from the source path, leaving
                // the picked image untouched.
                String headerName = FileUtils.generateFileName(path);
                File headFile = FileUtils.createFileInDir(".header",
                        headerName);
                headerPath = headFile.getAbsolutePath();
                ImageUtils.cropImageForHead(getActualActivity(), Uri.fromFile(new File(path)),
                        Uri.fromFile(headFile));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped before the request code is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 6:
                handleSelectedPhoto(cameraPath);
                break;
            case 7:
                // Gallery results carry a Uri that is resolved to a file path with this activity
                // as context.
                handleSelectedPhoto(FileUtils.resolveUriPath(this, data.getData()));
                break;
            case 11:
                uploadPhoto(data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select:
                DialogUtils.openGallery(this, 7);
                break;
            case R.id.btn_take:
                String cameraName = FileUtils.createImageFileName();
                // Built from ".attachment" and the same name given to takePhoto;
                // handleSelectedPhoto reads this path for code 6.
                cameraPath = FileUtils.combinePath(".attachment", cameraName);
                DialogUtils.takePhoto(this, cameraName);
                break;
        }
    }
}
