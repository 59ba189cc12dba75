/*
 * Shows a splash screen with a locally stored welcome image, then after a fixed delay prepares the
 * app's update settings and starts background syncing. onCreate reads the first welcome entry from
 * WelcomeService and loads its file from external storage into the image view. A Handler then
 * runs, after tps milliseconds, a step that seeds eight default AppSetting rows when the settings
 * table is empty. It then schedules a repeating broadcast to UpdateBackground and replaces itself
 * with RomyUserWelcome. The static welcome_image list is public, so other classes can read the
 * entries fetched here.
 */
package romy.card.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import romy.card.R;
import romy.card.entite.AppSetting;
import romy.card.entite.Welcome;
import romy.card.service.AppSettingService;
import romy.card.service.WelcomeService;
import romy.card.synchronisation.UpdateBackground;

public class Launcher extends ActionBarActivity {
    Toolbar toolbar;
    /**
     * Replaced on every onCreate with a fresh result from WelcomeService.liste_image.
     */
    public static List<Welcome> welcome_image;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);

        //CHARGER LA PAGE DE DEMARRAGE

        WelcomeService welcome = new WelcomeService(this);

        welcome_image = welcome.liste_image("WELCOME_DOWNLOAD","1");

        // Only the first entry is used; with an empty list the image view keeps whatever the
        // layout gives it.
        if(welcome_image.size()!=0)
        {
            Welcome welcome_info=welcome_image.get(0);
            ImageView photoWelcome = (ImageView) findViewById(R.id.accueil_photo);
            String name_image=welcome_info.getWelcome_photo();
            // The path is the external storage root plus "/RomyCard/" plus the stored file name,
            // so "a.jpg" becomes <root>/RomyCard/a.jpg.
            String path_image= Environment.getExternalStorageDirectory() + "/RomyCard/"+name_image;
            // An empty file name skips loading and leaves the layout's image in place.
            if(!name_image.equals(""))
            {
                // Picasso shows logo_accueil while it decodes the file off the main thread, then
                // sets the bitmap into photoWelcome.
                Picasso.with(this).
                        load(new File(path_image)).
                        placeholder(R.drawable.logo_accueil).
                        into(photoWelcome);
            }
        }


        // Splash delay in milliseconds: 2500 keeps the screen up for 2.5 seconds before the
        // runnable runs.
        int tps=2500;


        //APPEL DE L'ENTITE PARAM SYSTEME...


        final Handler handler = new Handler();
        // The Handler is created in onCreate, so the runnable runs on the main thread once the
        // delay has passed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppSettingService service_setting = new AppSettingService(Launcher.this);

                // The settings are counted with no filter, and the defaults are written only when
                // there are none. If even one setting exists, none of the eight below is added.
                int nbre = service_setting.lister("", false).size();

                if(nbre==0)
                {
                    AppSetting new_param = new AppSetting();

                    // ALL_UPDATE starts at "0", while the seven other settings start as a date and
                    // a value joined by '&'.
                    new_param.setNameSetting("ALL_UPDATE");
                    new_param.setValSetting("0");
                    service_setting.setEntite(new_param);

                    new_param = new AppSetting();
                    new_param.setNameSetting("SOCIETY_UPDATE");
                    new_param.setValSetting("2016-01-01&0");
                    service_setting.setEntite(new_param);

                    new_param = new AppSetting();
                    new_param.setNameSetting("PRODUCT_UPDATE");
                    new_param.setValSetting("2016-01-01&0");
                    service_setting.setEntite(new_param);

                    new_param = new AppSetting();
                    new_param.setNameSetting("ANNONCE_UPDATE");
                    new_param.setValSetting("2016-01-01&0");
                    service_setting.setEntite(new_param);

                    new_param = new AppSetting();
                    new_param.setNameSetting("EVENEMENT_UPDATE");
                    new_param.setValSetting("2016-01-01&0");
                    service_setting.setEntite(new_param);

                    new_param = new AppSetting();
                    new_param.setNameSetting("WINNER_UPDATE");
                    new_param.setValSetting("2016-01-01&0");
                    service_setting.setEntite(new_param);

                    new_param = new AppSetting();
                    new_param.setNameSetting("SUPRISE_UPDATE");
                    new_param.setValSetting("2016-01-01&0");
                    service_setting.setEntite(new_param);

                    new_param = new AppSetting();
                    new_param.setNameSetting("WELCOME_UPDATE");
                    new_param.setValSetting("2016-01-01&0");
                    service_setting.setEntite(new_param);
                }

                //Appel du service de mise a jour************
                Intent bac_intent = new Intent(getApplicationContext(), UpdateBackground.class);
                // The same intent and request code give the same PendingIntent.
                // FLAG_UPDATE_CURRENT and setInexactRepeating then replace the earlier alarm on
                // each launch instead of adding another.
                PendingIntent pIntent = PendingIntent.getBroadcast(getBaseContext(), UpdateBackground.REQUEST_CODE, bac_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                long firstMillis = System.currentTimeMillis(); // first run of alarm is immediate
                // 120000 ms is two minutes; because the alarm is inexact, the system may batch it,
                // so the real spacing can drift from this.
                int intervalMillis = 120000;
                AlarmManager alarm = (AlarmManager)getBaseContext().getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP measures firstMillis as wall-clock time and wakes the device when the
                // alarm fires.
                alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstMillis, intervalMillis, pIntent);
                // finish only marks the activity to close, so the startActivity call below still
                // runs; the splash leaves the back stack, and Back from the next screen does not
                // return here.
                finish();

                // Le service de synchronisation est démarré, on peut donc, a ce niveau, passer a l'activite suivante...
                Intent intent = new Intent(Launcher.this, RomyUserWelcome.class);
                startActivity(intent);
            }
        }, tps);
    }


    /**
     * Every menu item, whatever its id, acts as Back, and true marks the event as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        onBackPressed();
        return true;
    }
}
