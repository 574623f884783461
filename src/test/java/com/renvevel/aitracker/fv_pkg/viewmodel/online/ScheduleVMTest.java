/*
 * Checks how ScheduleVM handles the schedule feed. A reply whose data field is a JSON array
 * encoded inside a string must still be read as rows. A submission the backend refuses must put
 * the server's message in responseData and leave the schedule data unset.
 */
package com.renvevel.aitracker.fv_pkg.viewmodel.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renvevel.aitracker.AppCase;
import com.renvevel.aitracker.api.model.ScheduleRequest;
import com.renvevel.aitracker.model.AppState;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

public class ScheduleVMTest extends AppCase {

    @Test
    public void feedGivenAsAStringIsReadAsRows() throws Exception {
        ScheduleVM viewModel = new ScheduleVM();
        // The callback gets a success response directly, with no network call; its data value is a
        // string holding an escaped array, so the callback must parse that string itself.
        new ScheduleJsonCallback(viewModel, new ScheduleRequest()).onResponse(null, Response.success(ResponseBody.create(
                MediaType.parse("application/json"), "{\"status\":\"0\",\"data\":\"[{\\\"remarks\\\":\\\"Call back\\\"}]\"}")));
        assertEquals("Call back", viewModel.getScheduleJsonData().getValue().getJSONObject(0).getString("remarks"));
    }

    @Test
    public void feedFailureStatusCarriesTheServersMessage() throws Exception {
        loginAs("ravi", "ravi123");
        ScheduleVM viewModel = new ScheduleVM();
        // An empty customer id is submitted, and the backend's refusal text is expected back.
        viewModel.submitScheduleBySource("", "0", "SOURCE_CALL");
        waitFor(() -> viewModel.responseData.getValue() != null);
        assertEquals("No customer given", viewModel.responseData.getValue().getMessage());

        // a user of another company is not shown company 5's calls
        AppState.getInstance().getItems().get(0).setCompanyId("7");
        // A fresh view model is used so the earlier failure's responseData cannot satisfy the
        // checks below.
        ScheduleVM other = new ScheduleVM();
        other.submitScheduleBySource("1001", "0", "SOURCE_CALL");
        waitForReplies();
        // On failure no rows are published; only the message is carried.
        assertNull(other.getScheduleJsonData().getValue());
        assertEquals("Unknown company 7", other.responseData.getValue().getMessage());
    }
}
