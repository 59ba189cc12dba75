/*
 * Gives DatabaseManager's storage operations for Annonce entities keyed by Integer, built from an
 * Android Context.
 */
package romy.card.service;

import android.content.Context;

import romy.card.db.DatabaseManager;
import romy.card.entite.Annonce;

public class AnnonceService extends DatabaseManager<Annonce, Integer>
{
	public AnnonceService(Context context)
	{
		super(context, Annonce.class);
	}
}
