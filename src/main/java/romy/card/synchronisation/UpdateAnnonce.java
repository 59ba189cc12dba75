/*
 * Pulls a batch of announcements from the sync server and writes them into local storage, using
 * the Update_application context for every service. doInBackground runs on a worker thread, posts
 * statut[0] and statut[1], and returns the trimmed reply, or "0" when anything fails.
 * onPostExecute then runs on the UI thread and treats the reply as a JSON array to store, as
 * "END", or as nothing to do. The ANNONCE_UPDATE setting holds two parts joined by "&": a batch
 * advances the second part by its size, and "END" resets the first part and zeroes the second.
 */
package romy.card.synchronisation;

import android.os.AsyncTask;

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

import romy.card.entite.Annonce;
import romy.card.entite.AppSetting;
import romy.card.entite.Society;
import romy.card.service.AnnonceService;
import romy.card.service.AppSettingService;
import romy.card.service.SocietyService;
import romy.card.util.Date_util;

public class UpdateAnnonce extends AsyncTask<String, Void, String> {
    private Update_application screen;
    private static final String BASE_URL = "https://sync.example/jsonupdatebase";
    private HttpClient client;
    /**
     * Public and static, so every instance of this class shares it; each pass reassigns it to the
     * ANNONCE_UPDATE lookup, and the last pass to finish wins.
     */
    public static List<AppSetting> all_last_op=new ArrayList<AppSetting>();


    public UpdateAnnonce(Update_application dls)
    {
        screen = dls;
        // The task owns its client, and doInBackground shuts down the client's connection manager,
        // so each instance sends only one request.
        client=new DefaultHttpClient();
    }

    protected void onPreExecute() {

    }


    /**
     * statut needs at least two entries; with fewer, the index error is caught below, the result
     * stays "0", and nothing gets stored.
     */
    protected String doInBackground(String... statut)
    {
        // Stays "0" when building, sending or reading the request throws; onPostExecute then does
        // nothing.
        String all_result="0";

        try{
            List<NameValuePair> send_param = new ArrayList<NameValuePair>(4);
            send_param.add(new BasicNameValuePair("statut_operation","annonce"));
            // statut_operation is fixed to "annonce" for this task; only the two caller values
            // change from run to run.
            send_param.add(new BasicNameValuePair("last_update",statut[0]));
            send_param.add(new BasicNameValuePair("debut_limite",statut[1]));
            // Build the POST request to the server
            HttpPost httppost = new HttpPost(BASE_URL);
            httppost.setEntity(new UrlEncodedFormEntity(send_param));

            // Execute POST request
            HttpResponse response = client.execute(httppost);

            InputStream content = response.getEntity().getContent();

             // A read error comes out of InputStreamToString as a RuntimeException and is caught
             // here as well, leaving "0".
             all_result=InputStreamToString(content);
        }catch (Exception e)
        {}


        // Read or failed, the request is over: the client lets its connection go.
        client.getConnectionManager().shutdown();
        // Trimmed so that a reply such as "END" followed by a newline still matches the equals
        // checks in onPostExecute.
        return all_result.trim();
    }

    protected void onPostExecute(String all_result)
    {

        AppSettingService appSettingService=new AppSettingService(screen);
        // Any reply other than "0" or "END" must parse as a JSON array; an empty array changes
        // nothing.
        if((!all_result.equals("0"))&&(!all_result.equals("END")))
        {

            try {


                JSONArray jsonarray = new JSONArray(all_result);
                if (jsonarray.length() > 0) {

                    // Set when an item names a society with no local match; that item is skipped
                    // and the counter below is left as it was.
                    boolean verify = false;
                    AnnonceService annonceService = new AnnonceService(screen);
                    SocietyService societyService = new SocietyService(screen);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject c = new JSONObject(jsonarray.getString(i));
                        List<Society> listSociety = new ArrayList<Society>();
                        // The society's first local match becomes the announcement's link.
                        listSociety = societyService.testEntite("ID_SOCIETY", "" + c.getInt("id_society"));

                        if (listSociety.size() != 0) {
                            Annonce annonce = new Annonce();
                            annonce.setId_annonce(c.getInt("id_annonce"));
                            // The description goes through Date_util.encodeString before it is
                            // stored; the date string is kept exactly as received.
                            annonce.setAnnonce_description(new Date_util().encodeString(c.getString("annonce_description")));
                            annonce.setAnnonce_date(c.getString("date_create"));
                            annonce.setAnnonce_etat(c.getInt("etat_annonce"));
                            annonce.setSociety(listSociety.get(0));
                            List<Annonce> listAnnonce = new ArrayList<Annonce>();
                            listAnnonce = annonceService.testEntite("ID_ANNONCE", "" + c.getInt("id_annonce"));
                            // When a row with the same ID_ANNONCE already exists, its local ID
                            // goes to setEntite; otherwise ID 0 is passed.
                            if (listAnnonce.size() != 0) {

                                annonce.setID(listAnnonce.get(0).getID());
                            } else {
                                annonce.setID(0);
                            }

                            annonceService.setEntite(annonce);
                        } else {
                            verify = true;
                        }
                    }

                    all_last_op = appSettingService.testEntite("NAME_SETTING", "ANNONCE_UPDATE");

                    // Advances only when exactly one ANNONCE_UPDATE setting exists and every item
                    // in this batch was stored.
                    if ((all_last_op.size() == 1) && (!verify)) {

                        AppSetting settingObject = all_last_op.get(0);

                        String old_val_end=settingObject.getValSetting().split("&")[1];


                        String old_val_start = settingObject.getValSetting().split("&")[0];

                        // Example: a stored value "S&40" and a batch of 20 items gives "S&60"; the
                        // part before "&" is kept as it is.
                        int next_val_end_int=Integer.parseInt(old_val_end)+jsonarray.length();

                        String next_val_end=""+next_val_end_int;


                        String realval = old_val_start+"&"+next_val_end;

                        settingObject.setValSetting(realval);
                        appSettingService.setEntite(settingObject);

                    }

                }

            }catch (JSONException e)
            {
                // A reply that is not the JSON expected, such as an error page, ends the handling here;
                // a later pass asks again.
            }

        }
        else if(all_result.equals("END"))
        {

            //update last_update
            String val_generate="";



                // The part before "&" becomes the value of getGMT(), and the count restarts at 0.
                val_generate=new Date_util().getGMT()+"&0";


               all_last_op = appSettingService.testEntite("NAME_SETTING","ANNONCE_UPDATE");

               // Nothing is written unless exactly one ANNONCE_UPDATE setting exists.
               if(all_last_op.size()==1) {
                   AppSetting settingObject = all_last_op.get(0);
                   settingObject.setValSetting(val_generate);

                   appSettingService.setEntite(settingObject);
               }

        }
    }
    /**
     * Reads the stream to its end in chunks of size bytes, then decodes all the bytes with the
     * platform default charset; an empty stream gives "". An IOException is rethrown unchecked.
     */
    public static String InputStreamToString(InputStream is, int size) {

        ByteArrayOutputStream out = new ByteArrayOutputStream();


        final byte[] buffer = new byte[size];


        int ctr;
        try {
            // read returns -1 at end of stream; only the ctr bytes it filled are copied, because a
            // read may fill just part of the buffer.
            while ((ctr = is.read(buffer)) != -1) {


                out.write(buffer, 0, ctr);


            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot convert stream to string", e);
        }
        return out.toString();
    }

    /**
     * Uses a 1024-byte chunk; the chunk size changes only how many reads are made, not the result.
     */
    public static String InputStreamToString(InputStream is) {
        return InputStreamToString(is, 1024);
    }
}
