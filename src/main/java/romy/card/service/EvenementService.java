/*
 * Gives DatabaseManager's storage operations for Evenement entities keyed by Integer, built from
 * an Android Context.
 */
package romy.card.service;

import android.content.Context;

import romy.card.db.DatabaseManager;
import romy.card.entite.Evenement;

public class EvenementService extends DatabaseManager<Evenement, Integer>
{
	public EvenementService(Context context)
	{
		super(context, Evenement.class);
	}
}
