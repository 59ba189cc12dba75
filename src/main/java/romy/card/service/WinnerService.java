/*
 * Gives DatabaseManager's storage operations for Winner entities keyed by Integer, built from an
 * Android Context.
 */
package romy.card.service;

import android.content.Context;

import romy.card.db.DatabaseManager;
import romy.card.entite.Winner;

public class WinnerService extends DatabaseManager<Winner, Integer>
{
	public WinnerService(Context context)
	{
		super(context, Winner.class);
	}
}
