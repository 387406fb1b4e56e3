/*
 * Collects a contact enquiry from a form and posts it as a JSON body to a remote endpoint with
 * Volley. onCreateView wires the submit button, and its click handler trims the four inputs into
 * instance fields and checks the name and mobile. It then tests connectivity and only then calls
 * addEnquiryServer, which reads those same fields to build the request. The response or error
 * listener runs later on the main thread, clears or keeps the form, shows a toast and hides the
 * progress bar.
 */
package in.prisatia.buildingsathi;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnquiryFragment extends Fragment {
    private  String TAG = EnquiryFragment.class.getName();
    /**
     * Static, so one queue outlives each fragment instance and is shared by all of them; it is
     * created lazily in addEnquiryServer.
     */
    private static RequestQueue requestQueue;
    /**
     * Read once, when the class loads, from the enquiry.url system property, with the built-in
     * address used when the property is unset.
     */
    private static final String URL_ENQUIRY_SEND = System.getProperty("enquiry.url", "https://www.service-portal.example/insertEnquiry.php");
    View view;
    Context context;
    EditText editName, editMobile, editEmail, editRequirement;
    LinearLayout linearLayout;
    Button btnSubmit;
    ProgressBar progressBar;
    int positionMain = 0, positionSub = 0;
    /**
     * The click handler fills these just before addEnquiryServer runs, and that method reads them
     * instead of taking arguments, so they must be set first.
     */
    String name, email, requirement, mobile, serviceMain, serviceSub;
    String[] categoryMain = {" Please select service", " Architect and Interior ", " Building and House Contractor ",
            " Repair and Renovation ", " Utilities "};
    String[] architect = {" Please select architect and interior ", " PLAN DESIGNING ", " INTERIOR DESIGNING ",
            " HIRE ARCHITECT "};
    String[] building = {" Please select building and house contractor ", " House ", " Apartments "};
    String[] repair = {" Please select repair and renovation ", " Renovate ", " Repair ", " Addition"};
    String[] utilities = {" Please select utilities ", " ELECTRICAL APPLIANCES ", " FURNITURE "};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_enquiry, container, false);
        context = getActivity();


        editName = view.findViewById(R.id.edit_name);
        editMobile = view.findViewById(R.id.edit_mobile);
        editEmail = view.findViewById(R.id.edit_email);
        editRequirement = view.findViewById(R.id.edit_requirement);
        btnSubmit = view.findViewById(R.id.btn_submit);

        progressBar = view.findViewById(R.id.progress);
        linearLayout = view.findViewById(R.id.lin);
        linearLayout.setVisibility(View.VISIBLE);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means an entry of only spaces counts as empty, and a ten-digit mobile
                // padded with spaces still passes the length test.
                name = editName.getText().toString().trim();
                email = editEmail.getText().toString().trim();
                requirement = editRequirement.getText().toString().trim();
                mobile = editMobile.getText().toString().trim();
                // Checks run in order and stop at the first failure, so each tap flags at most one
                // field; email and requirement are not checked and may be sent empty.
                if (name.isEmpty()) {
                    editName.setError("Enter your name");
                    editName.requestFocus();
                } else if (mobile.length() != 10) {
                    editMobile.setError("Enter valid mobile");
                    editMobile.requestFocus();
                }
                else {
                    // With no connected network nothing is queued and the entered values stay in
                    // the form for another try.
                    if (isNetworkConnected(context)) {
                        addEnquiryServer();
                    } else {
                        toastMessage("Internet not available");
                    }
                }

            }
        });


        return view;
    }

    /**
     * Shows the progress bar and queues one POST; Volley ends each request in exactly one of the
     * two listeners, and both hide the bar again.
     */
    private void addEnquiryServer() {
        progressBar.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("email", email);
        params.put("requirement", requirement);
        // Both service fields are fixed here rather than taken from input, so every enquiry from
        // this screen carries the same two values.
        params.put("serviemain", "contact us");
        params.put("servicesub", " contact us");

        JSONObject parameters = new JSONObject(params);
        Log.d(TAG, " Parameters " + parameters);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URL_ENQUIRY_SEND, parameters,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, " Responce " + response.toString());
                        try {
                            // The form is cleared before the reply is read, so it is emptied even
                            // when the reply cannot be used.
                            editName.setText("");
                            editEmail.setText("");
                            editRequirement.setText("");
                            editMobile.setText("");

                              // getString throws JSONException when the reply has no "message"
                              // key, which sends control to the catch and its generic toast.
                              Toast.makeText(context, response.getString("message"),
                             Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context,
                                "Working on updates, please try again later",
                                Toast.LENGTH_LONG).show();
                    }
                        progressBar.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // In Volley, NoConnectionError is a kind of NetworkError, so it has to be tested
                // ahead of the NetworkError branch; auth and parse failures show no toast and are
                // only logged.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(context,
                            "Internet connection is too slow to handle request", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ServerError) {
                    Toast.makeText(context,
                            "Server error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(context,
                            "Network error", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                }
                VolleyLog.e("erroree", "Error: " + error.getMessage());

                progressBar.setVisibility(View.GONE);

            }



        });


// Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(300000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue, built at the first submit, serves every later one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // The policy above gives a 300000 ms (five-minute) timeout with one retry; the queue is
        // built from the application context, so the static reference does not hold on to the
        // activity.
        requestQueue.add(jsonObjReq);
    }

    private boolean isNetworkConnected(Context context) {
        ConnectivityManager conManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which is treated as
        // not connected.
        return netInfo != null && netInfo.isConnected();
    }

    private void toastMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * True only for non-empty text that matches the platform's email-address pattern.
     */
    public boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

}
