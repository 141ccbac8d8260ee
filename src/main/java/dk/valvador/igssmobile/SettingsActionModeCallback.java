/*
 * Drives the action mode used while editing the plant list in SettingsActivity. Finishing the mode
 * ends editing and pops the edit fragment. Unless the cancel item was used, the adapter's order
 * becomes the new AppState plant list, each plant no longer present is unsubscribed from alarms,
 * and the settings are saved.
 */
package dk.valvador.igssmobile;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

class SettingsActionModeCallback implements ActionMode.Callback {
	/**
	 * Reset to false when the mode is created and set to true only by the cancel action, so a mode
	 * finished any other way commits the edits.
	 */
	private Boolean cancelled;
	final SettingsActivity activity;

	
	SettingsActionModeCallback(SettingsActivity settingsActivity) {
	    activity = settingsActivity;
	}
	
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		if (activity.editing) {
            activity.editing = false;
            activity.getSupportFragmentManager().popBackStack();
		    
		    if (! cancelled && activity.plantEditFragment != null && activity.plantEditFragment.adapter != null) {
    			PlantList removedPlants = new PlantList();
    			
    			// notify server that we have removed these plants
    	       	PlantList oldPlants = new PlantList();
    	        // The old list is copied before clear so it can still be compared against the
    	        // adapter's contents.
    	        oldPlants.addAll(AppState.getInstance().getPlants());
    	    	AppState.getInstance().getPlants().clear();
    	    	for (int i = 0; i < activity.plantEditFragment.adapter.getCount(); i++) {
	    		    AppState.getInstance().getPlants().add((Plant) activity.plantEditFragment.adapter.getItem(i));
	    	    }
    	    	
    	    	// Find removed plants
    	    	for (int i = 0; i < oldPlants.size(); i++) {
    	    	    Plant removedPlant = oldPlants.get(i);
    	    	    
    	    	    for (int j = 0; j < AppState.getInstance().getPlants().size(); j++) {
    	    	        if (AppState.getInstance().getPlants().get(j).getPlantId() == oldPlants.get(i).getPlantId()) {
    	    	            removedPlant = null; // found it!
    	    	        }
    	    	    }
    	    	    
    	    	    if (removedPlant != null) {
    	    	        removedPlants.add(removedPlant);
    	    	    }
    	    	}
    	    	
    	    	if (removedPlants.size() > 0) {
    	    		for (int i = 0; i < removedPlants.size(); i++) {
    	    			Plant removedPlant = removedPlants.get(i);
    	    			
                        // The unsubscribe URL is built from the removed plant's access key, which is
                        // still its in-memory plain-text value.
                        String accessKey = removedPlant.getAccessKey();
                        activity.unsubscribePlant(removedPlant.getPlantId(), RestUrlBuilder.unsubscribeAlarmFilter(accessKey).buildUrl());
    	    		}
    	    	}
    	        
    	    	// Saving happens only on the commit path, so a cancelled edit changes neither the
    	    	// in-memory list nor stored settings.
    	    	AppState.getInstance().save(activity);
    	    	
		    }
		}
		
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		cancelled = false;
	    MenuInflater inflater = mode.getMenuInflater();
	    inflater.inflate(R.menu.settings_edit_plants, menu);
	    return true;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
	        case R.id.action_settings_cancel:
	        	cancelled = true;
	            mode.finish();
	            return true;
	        default:
	            return false;
	    }
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework the menu was not changed.
		return false;
	}

}
