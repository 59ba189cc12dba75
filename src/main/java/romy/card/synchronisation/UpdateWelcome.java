/*
 * Pulls welcome-image records from the sync server in one background POST and stores them locally.
 * doInBackground sends the date and offset read from the WELCOME_UPDATE setting. It returns the
 * trimmed reply, or "0" if the request failed. For a JSON array reply, onPostExecute first moves
 * the offset in that setting forward by the number of records received. It then upserts each
 * record with its download flag set to "0" and asks Picasso to prefetch the image. A reply of
 * "END" resets the setting to a new date with offset 0.
 */
package romy.card.synchronisation;

import android.os.AsyncTask;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import romy.card.entite.AppSetting;
import romy.card.entite.Welcome;
import romy.card.service.AppSettingService;
import romy.card.service.WelcomeService;
import romy.card.util.Date_util;

public class UpdateWelcome extends AsyncTask<String,Void,String> {
	private static final String BASE_URL = "https://sync-server.example/jsonupdatebase";
	private HttpClient client;
    private Update_application screen;
    /**
     * Public static and overwritten on each handled reply with the rows of the WELCOME_UPDATE
     * lookup, so it holds whatever the latest task left there.
     */
    public static List<AppSetting> all_last_op = new ArrayList<AppSetting>();
     
    public UpdateWelcome(Update_application screen) {
        this.screen = screen;
        // Each task gets its own client, because doInBackground shuts down its connection manager
        // after the single request.
        this.client = new DefaultHttpClient();
    }
 
    @Override
    protected void onPreExecute() {
    }
 
    @Override
    protected String doInBackground(String... params) {
    	// Stays "0" when any step of the request throws, and onPostExecute treats "0" as nothing
    	// to process.
    	String all_result = "0";    	
        try {
            List<NameValuePair> send_param = new ArrayList<NameValuePair>(4);
            send_param.add(new BasicNameValuePair("statut_operation", "welcome_image"));
            // params must hold the date part, then the offset part, of the setting value; with
            // fewer than two, the exception is caught below and the result stays "0".
            send_param.add(new BasicNameValuePair("last_update", params[0]));
            send_param.add(new BasicNameValuePair("debut_limite", params[1]));
            
            HttpPost httppost = new HttpPost(BASE_URL);
            httppost.setEntity(new UrlEncodedFormEntity(send_param));
            HttpResponse response = client.execute(httppost);
            InputStream content = response.getEntity().getContent();
            all_result = InputStreamToString(content);            
        } catch (Exception ignore) {
        }
        // Read or failed, the request is over: the client lets its connection go.
        client.getConnectionManager().shutdown();
        // Trimming lets a reply padded with whitespace or a newline still match "END" or "0"
        // exactly.
        return all_result.trim();
    }
 
    @Override
    protected void onPostExecute(String reponse) {   	
    	
    	AppSettingService appSettingService = new AppSettingService(screen);
    	
    	// There are three outcomes: "0" does nothing, "END" resets the cursor, and anything else
    	// is parsed as a JSON array.
    	if(!reponse.equals("0") && !reponse.equals("END")){    		
	    	try {
	    		JSONArray array = new JSONArray(reponse);
	            if (array.length() > 0) {
	            	
	            	all_last_op = appSettingService.testEntite("NAME_SETTING", "WELCOME_UPDATE");
	            	// Exactly one matching row is needed; with none or several, the cursor is left
	            	// as it is, but the records below are still stored.
	            	if(all_last_op.size()==1)
	            	{
	            		AppSetting last_op = all_last_op.get(0);
	            		// The value is "date&offset" and only the offset grows, by the batch size.
	            		// For example, "D&20" with 5 records becomes "D&25", so the next pass asks
	            		// for the records after these. The date part is kept until an END reply.
	            		String begin_update = last_op.getValSetting().split("&")[1];
	            		String date_update = last_op.getValSetting().split("&")[0];
		            	String today_date = date_update+"&"+(Integer.parseInt(begin_update)+array.length());		            	
		            	last_op.setValSetting(today_date);
		            	 appSettingService.setEntite(last_op);	              		            	
	            	}
	            	
	            	//Welcome_Table
	            	WelcomeService welcomeService = new WelcomeService(screen);
	            	for (int i =0; i<array.length();i++)
	            	{
	            		// Each element is parsed again from its string form. A missing key makes
	            		// getInt or getString throw JSONException, which ends the loop and keeps
	            		// the records already saved. The cursor was already moved forward before
	            		// this loop.
	            		JSONObject obj = new JSONObject(array.getString(i));              		
	            		Welcome welcome = new Welcome();
	            		welcome.setId_welcome(obj.getInt("id_welcome_image"));
	            		welcome.setWelcome_photo(obj.getString("welcome_photo"));
	            		welcome.setWelcome_color(obj.getString("welcome_color"));
	            		// Marks the image as not yet downloaded, so a later pass of
	            		// Update_application finds it with WELCOME_DOWNLOAD "0" and starts
	            		// DowloadWelcome.
	            		welcome.setWelcome_download("0");
	            		// A welcome image that is stored already is updated, not added again.
	            		List<Welcome> stored = welcomeService.testEntite("ID_WELCOME", "" + obj.getInt("id_welcome_image"));
	            		// The ID is 0 when no row holds this id_welcome_image; otherwise it is
	            		// that row's local ID, which setEntite receives.
	            		welcome.setID(stored.size() != 0 ? stored.get(0).getID() : 0);
	            		
	            		String url_image = "https://sync-server.example/welcome/"+obj.getString("welcome_photo");
            			// fetch() only loads the image into Picasso's cache, with no view
            			// attached; the record is saved below no matter how the fetch turns out.
            			Picasso.with(screen)
                    	.load(url_image)
                    	.fetch();
	            		welcomeService.setEntite(welcome);
	                	}
	            	
	            	}
	    	} catch (JSONException e) {
	          // A reply that is not the JSON expected, such as an error page, ends the handling here;
	          // a later pass asks again.
	      	}
    	
    	} else if(reponse.equals("END")){
    		
    		// On END the cursor starts over: the date part becomes the current getGMT value and
    		// the offset becomes 0.
    		String today_date = new Date_util().getGMT()+"&"+0;		         	
        	all_last_op = appSettingService.testEntite("NAME_SETTING", "WELCOME_UPDATE");
        	if(all_last_op.size()==1)
        	{
        		AppSetting last_op = all_last_op.get(0);
        		last_op.setValSetting(today_date);
            	 appSettingService.setEntite(last_op);	              		            	
        	}
    		
    	}
    	
    	
    	
    }
 
    /**
     * Copies the stream into memory in chunks of bufSize bytes until read returns -1, then decodes
     * with the platform default charset. An IOException is rethrown unchecked, and the catch in
     * doInBackground absorbs it.
     */
    public static String InputStreamToString(InputStream in, int bufSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufSize];
        try {
            int ctr;
            while((ctr = in.read(buffer)) != -1) {
                out.write(buffer, 0, ctr);
            }
        } catch (IOException ignore) {
 
            throw new RuntimeException("Cannot convert stream to string", ignore);
        }
        return out.toString();
    }

    public static String InputStreamToString(InputStream in) {
        // Uses 1024-byte chunks.
        return InputStreamToString(in, 1024);
    }


}
