/*
 * Asks the package manager for activities matching a set of specific intents plus one general
 * intent. It adds one menu item per match, with that activity's label and icon and an explicit
 * intent aimed at it. It returns how many matches were added.
 */
package intent.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.MenuItem;

import java.util.List;

public class MenuIntentPopulator 
{
	Context context;
	Menu menu;
	
	public MenuIntentPopulator(Context context, Menu menu)
	{
		this.context = context;
		this.menu = menu;
	}
	
	public int populateMenu(int groupId, final int itemId, int order, ComponentName caller,
			Intent[] specifications, Intent intent, int flags, 
			MenuItem[] outSpecificItems)
	{
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivityOptions(caller, specifications, intent, 0);
		int specificCount = 0;
		
		if (list != null) {
			specificCount = list.size();
		}
		
		// Unless FLAG_APPEND_TO_GROUP is set, existing items in the group are removed first, so
		// repeated calls replace rather than duplicate.
		if ((flags & Menu.FLAG_APPEND_TO_GROUP) == 0) {
			menu.removeGroup(groupId);
		}
		
		for (int i = 0; i < specificCount; ++i) {
			ResolveInfo resolveInfo = list.get(i);
			// A negative specificIndex means the match came from the general intent. specificIndex
			// 1 copies specifications[1] instead.
			Intent rIntent = new Intent(resolveInfo.specificIndex < 0 
							? intent : specifications[resolveInfo.specificIndex]);
			rIntent.setComponent(new ComponentName(
					resolveInfo.activityInfo.applicationInfo.packageName,
					resolveInfo.activityInfo.name));
			
			final MenuItem item = menu.add(groupId, itemId, order, resolveInfo.loadLabel(pm))
									  .setIcon(resolveInfo.loadIcon(pm))
									  .setIntent(rIntent);
			// outSpecificItems is indexed like specifications. Slots for specifications with no
			// match are left untouched.
			if (outSpecificItems != null && resolveInfo.specificIndex >= 0) {
				outSpecificItems[resolveInfo.specificIndex] = item;
			}
		}
		// This is 0 when the query returns null, and then no items are added.
		return specificCount;
	}
}
