/*
 * Acts on a choice from the picker's source menu, dismissing sourcePopup first. Row 0 starts the
 * camera, row 1 opens the current picture, and any other row opens the gallery.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;

class ImageSourceClickListener implements AdapterView.OnItemClickListener
{
    final ImagePickerFragment    owner;
    
    ImageSourceClickListener(ImagePickerFragment imagePicker)
    {
        owner = imagePicker;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        owner.sourcePopup.dismiss();
        
        switch (position)
        {
            case 0: // 拍照
                String imageName = FileUtils.createImageFileName();
                // The path is kept in pendingName so the camera-result methods can import the
                // photo once the camera returns.
                owner.pendingName = FileUtils.combinePath(".attachment",
                                                                                      imageName);
                DialogUtils.takePhoto(owner.getActivity(), imageName);
                break;
            case 1: // 查看大图
                Object tag = owner.getImageView().getTag();
                // The tag is the path set when the picture was shown; with no tag, nothing opens.
                if (tag != null)
                {
                    String path = tag.toString();
                    DialogUtils.openFile(owner.context, path);
                }
                break;
            default: // 选取相册
                DialogUtils.openGallery(owner.getActivity(), 7);
                break;
        }
    }
}
