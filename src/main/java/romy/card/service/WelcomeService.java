/*
 * Gives DatabaseManager's storage operations for Welcome entities keyed by Integer, built from an
 * Android Context.
 */
package romy.card.service;

import android.content.Context;

import romy.card.db.DatabaseManager;
import romy.card.entite.Welcome;

public class WelcomeService extends DatabaseManager<Welcome, Integer>
{
	public WelcomeService(Context context)
	{
		super(context, Welcome.class);
	}
}
