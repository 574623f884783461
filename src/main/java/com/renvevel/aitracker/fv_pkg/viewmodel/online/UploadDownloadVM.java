package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import android.arch.lifecycle.B;
import android.content.Context;

import com.renvevel.aitracker.FieldViewApplication;
import com.renvevel.aitracker.model.ApiRequest;
import com.renvevel.aitracker.model.AppState;
import com.renvevel.aitracker.model.UserProfile;
import com.renvevel.aitracker.image.ApiClient;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.UUID;

import net.gotev.uploadservice.k;
import net.gotev.uploadservice.x;
import net.gotev.uploadservice.y;

/**
 * Nothing is uploaded unless AppState holds at least one UserProfile. The company and enterprise
 * ids sent with the image come from the first profile.
 */
public class UploadDownloadVM extends B {

    public void uploadImage(ApiRequest request, String field, String task_id, String name, String m_id, y listener) throws MalformedURLException {
        Context context = FieldViewApplication.getInstance().getApplicationContext();
        ArrayList<UserProfile> items = AppState.getInstance().getItems();
        if(items != null && items.size() > 0) {
            // A new random UUID is made on each call, so every upload request gets its own id.
            String uploadId = UUID.randomUUID().toString();
            String url = ApiClient.UPLOAD_URL;

            k uploadRequestBuilder = new k(context, uploadId, url);
            uploadRequestBuilder.b(request.getImagePath(), "image");
            x uploadRequest = uploadRequestBuilder
                    .a("coid",String.valueOf(((UserProfile) items.get(0)).getCompanyId()))
                    .a("imageid",field)
                    .a("txnid",task_id)
                    .a("name",name)
                    .a("srvid",m_id)
                    .a("reqid", String.valueOf(20170320))
                    .a("userid", String.valueOf(((UserProfile) items.get(0)).getEnterpriseId()));

            uploadRequest.a(listener);
            ((k) uploadRequest).c();
        }
    }

}
