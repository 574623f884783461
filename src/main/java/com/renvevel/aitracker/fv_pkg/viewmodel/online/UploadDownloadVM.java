/*
 * Starts a multipart image upload through the gotev upload service and tags it with the company
 * and enterprise ids of the first stored profile. Progress and the result go to the caller's
 * UploadStatusDelegate, and the method itself returns nothing.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.model.Attachment;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.image.ApiClient;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadStatusDelegate;

public class UploadDownloadVM extends ViewModel {

    public void uploadImage(Attachment request, String field, String task_id, String name, String m_id, UploadStatusDelegate listener) throws MalformedURLException, FileNotFoundException {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> items = AppState.getInstance().getItems();
        // With no stored profiles nothing is uploaded and the listener is never called.
        if(items != null && items.size() > 0) {
            // A random UUID gives each call its own upload id.
            String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest uploadRequestBuilder = new MultipartUploadRequest(context, uploadId, ApiClient.UPLOAD_URL);
            // The file at the attachment's path is sent under the form field "image". The declared
            // exceptions come from building this request and adding the file.
            uploadRequestBuilder.addFileToUpload(request.getPath(), "image");
            MultipartUploadRequest uploadRequest = uploadRequestBuilder
                    .addParameter("coid",String.valueOf(items.get(0).getCompanyId()))
                    .addParameter("imageid",field)
                    .addParameter("txnid",task_id)
                    .addParameter("name",name)
                    .addParameter("srvid",m_id)
                    .addParameter("reqid", String.valueOf(20170320))
                    .addParameter("userid", String.valueOf(items.get(0).getEnterpriseId()));

            // The delegate is set before startUpload, so it is in place for the upload's first
            // status event.
            uploadRequest.setDelegate(listener);
            uploadRequest.startUpload();
        }
    }

}
