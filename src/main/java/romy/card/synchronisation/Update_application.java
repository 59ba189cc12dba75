/*
 * Runs one sync pass for each intent the service handles, alternating between two groups of update
 * tasks according to the ALL_UPDATE setting. Value "0" starts the welcome, society, promotion and
 * annonce tasks and flips the setting to "1". Value "1" starts the surprise, evenement and winner
 * tasks, plus the download of one pending welcome image, and flips it back to "0". Each task is
 * given the date and offset from its own "date&offset" setting. The flip is written right after
 * the tasks are started, not after they finish.
 */
package romy.card.synchronisation;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import romy.card.entite.AppSetting;
import romy.card.entite.Welcome;
import romy.card.service.AppSettingService;
import romy.card.service.WelcomeService;

@SuppressLint({ "NewApi", "DefaultLocale" })
public class Update_application extends IntentService {
	// Public static results of the latest setting lookups, reassigned during each pass.
	public static List<AppSetting> all_setting = new ArrayList<AppSetting>();
	public static List<AppSetting> all_last_op = new ArrayList<AppSetting>();
	
	public Update_application() {
		// IntentService uses this class name to name its worker thread.
		super(Update_application.class.getName());
	}

	 @SuppressLint("CommitPrefEdits")
	@SuppressWarnings("deprecation")
	@Override
	 protected void onHandleIntent(Intent intent) {				
			
		AppSetting setting =  new AppSetting();
		AppSetting last_op = new AppSetting();
		 
		 AppSettingService appSettingService = new AppSettingService(this);
		 all_setting = appSettingService.testEntite("NAME_SETTING","ALL_UPDATE");
		 
		 // With no ALL_UPDATE row, or with more than one, the pass does nothing.
		 if(all_setting.size()==1)
		 {
			 setting = all_setting.get(0); 
			 String position_update = setting.getValSetting();  
			 
		 // A String switch compares with equals. Any value other than "0" or "1" matches no case
		 // and leaves the setting unchanged, so later passes run neither group.
		 switch(position_update)
		 {		 
		 	case "0": 		 
		 		all_last_op = appSettingService.testEntite("NAME_SETTING", "WELCOME_UPDATE");
				if(all_last_op.size()==1)
				{
					last_op = all_last_op.get(0);
					// The part before '&' is the last-update date and the part after it is the
					// offset. A value without '&' throws ArrayIndexOutOfBoundsException here,
					// which ends the pass before the flip.
					String date_update = last_op.getValSetting().split("&")[0];
					String begin_update = last_op.getValSetting().split("&")[1];	
					// execute returns at once; the task posts and stores its results later, so the
					// lines below run before any reply arrives.
					new UpdateWelcome(this).execute(date_update,begin_update);
				}
				
				all_last_op = appSettingService.testEntite("NAME_SETTING", "SOCIETY_UPDATE");
				if(all_last_op.size()==1)
				{
					last_op = all_last_op.get(0);
					String date_update = last_op.getValSetting().split("&")[0];
					String begin_update = last_op.getValSetting().split("&")[1];	
					new UpdateSociety(this).execute(date_update,begin_update);
				}
				
				all_last_op = appSettingService.testEntite("NAME_SETTING", "PRODUCT_UPDATE");
				if(all_last_op.size()==1)
				{
					last_op = all_last_op.get(0);
					String date_update = last_op.getValSetting().split("&")[0];
					String begin_update = last_op.getValSetting().split("&")[1];	
					new UpdatePromotion(this).execute(date_update,begin_update);
				}
				
				all_last_op = appSettingService.testEntite("NAME_SETTING", "ANNONCE_UPDATE");
				if(all_last_op.size()==1)
				{
					last_op = all_last_op.get(0);
					String date_update = last_op.getValSetting().split("&")[0];
					String begin_update = last_op.getValSetting().split("&")[1];	
					new UpdateAnnonce(this).execute(date_update,begin_update);
				}
		 		 
				// Written even when some task setting was missing, so the next handled intent runs
				// the second group.
				setting.setValSetting("1");
				appSettingService.setEntite(setting);
				
		 	    break; 
		 	    
		 	case "1":
		 		all_last_op = appSettingService.testEntite("NAME_SETTING", "SUPRISE_UPDATE");		 		
				if(all_last_op.size()==1)
				{
					last_op = all_last_op.get(0);
					String date_update = last_op.getValSetting().split("&")[0];
					String begin_update = last_op.getValSetting().split("&")[1];	
					new UpdateSuprise(this).execute(date_update,begin_update);
				}
								
		 		all_last_op = appSettingService.testEntite("NAME_SETTING", "EVENEMENT_UPDATE");
		 		if(all_last_op.size()==1)
				{
		 			last_op = all_last_op.get(0);
					String date_update = last_op.getValSetting().split("&")[0];
					String begin_update = last_op.getValSetting().split("&")[1];	
					new UpdateEvenement(this).execute(date_update,begin_update);
						
				}									
				
				// UpdateWinner stores only winners whose event is already stored locally, so it
				// relies on events that UpdateEvenement has saved. Here both are only started.
				all_last_op = appSettingService.testEntite("NAME_SETTING", "WINNER_UPDATE");		 		
				if(all_last_op.size()==1)
				{
					last_op = all_last_op.get(0);
					String begin_update = last_op.getValSetting().split("&")[1];
					String date_update = last_op.getValSetting().split("&")[0];
					new UpdateWinner(this).execute(date_update,begin_update);
				}
				
				//verifie s'il y a des images d'accueil pas encore telechargees
				WelcomeService welcomeService =  new WelcomeService(this);
				// Only the first row flagged WELCOME_DOWNLOAD "0" is passed to DowloadWelcome in a
				// pass.
				List<Welcome> welcome_image = welcomeService.liste_image("WELCOME_DOWNLOAD","0");
				if(welcome_image.size()!=0)
		        {
					Welcome welcome_info = welcome_image.get(0);
					
					// A row with an empty photo name is not downloaded.
					if(!welcome_info.getWelcome_photo().equals(""))
						new DowloadWelcome(this,welcome_info.getID()).execute(welcome_info.getWelcome_photo());
		        }
				
				// Flipping back to "0" makes the next intent run the first group again.
				setting.setValSetting("0");
				appSettingService.setEntite(setting);
				
		 	    break;	                              
		 
		 }		
		 
	 }

	 }
}
