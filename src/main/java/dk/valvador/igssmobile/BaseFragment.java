/*
 * Base for screens that show REST results. BaseActivity calls showResult on each request event,
 * and showResult decides from the plant's last status code whether to show a progress or error
 * message or to hand the response to the subclass's populate. dataShown records whether populate
 * has succeeded since the view was created, so the empty message is not placed over data already
 * on screen.
 */
package dk.valvador.igssmobile;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class BaseFragment extends Fragment
{
	private boolean dataShown;
	
	protected abstract int getLayoutResId();
	protected abstract int getEmptyMessageResId();
	
	public Activity getHostActivity()
	{
		return getActivity();
	}
	
	public Resources getHostResources()
	{
		return getResources();
	}
	
	/**
	 * A messageResId of 0 leaves the text unchanged. The status icon is hidden for 200 and for -1,
	 * and otherwise follows the text's visibility and shows the large icon for the code.
	 */
	private void setProgress(TextView progress, ImageView progressImage, int visibility, int messageResId, int statusCode)
	{
		progress.setVisibility(visibility);
		if (messageResId != 0)
			progress.setText(messageResId);
		
		if (progressImage != null)
		{
		
			if (statusCode == 200 || statusCode == -1)
				progressImage.setVisibility(ImageView.GONE);
			else
				progressImage.setVisibility(progress.getVisibility());
			
			if (progressImage.getVisibility() == ImageView.VISIBLE)
				progressImage.setImageResource(HttpStatusResources.statusIconLarge(statusCode));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    View rootView = inflater.inflate(getLayoutResId(), container, false);

	    SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container); 
	    if (swipeLayout != null)
	    {
	    	// The host activity must implement SwipeRefreshLayout.OnRefreshListener, as
	    	// BaseActivity does, or this cast fails.
	    	swipeLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener)getActivity());	                               
	    	swipeLayout.setColorScheme(R.color.swipe_refresh_color0, R.color.swipe_refresh_color1,
	    		R.color.swipe_refresh_color2, R.color.swipe_refresh_color3);	                                
	    }   
	    
		// A freshly created view holds no data yet.
		this.dataShown = false;
	    
	    return rootView;
	}
	
	public final void showResult(RestResponse response, Plant plant, boolean busy, boolean autoScroll)
	{
		boolean populated = true;
		LinearLayout parentView = (LinearLayout)this.getView().findViewById(R.id.parent_container);
		
		SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) parentView.getRootView().findViewById(R.id.swipe_container);
		if (swipeLayout != null)
			swipeLayout.setRefreshing(busy);
		
		TextView progress = (TextView)parentView.findViewById(R.id.progress);
		ImageView progressImage = (ImageView)parentView.findViewById(R.id.progress_image);
		
		// Layouts without a progress view always go on to populate, even with a null response.
		if (progress == null)
		{
			populated = true;
		}
		else if (plant.getLastStatusCode() == 200)
		{
			// With status 200 but no response, populate is skipped and the empty message appears
			// only if no data is shown yet.
			if (response == null)
			{
				if (!dataShown)
					this.setProgress(progress, progressImage, TextView.VISIBLE, getEmptyMessageResId(), plant.getLastStatusCode());
				populated = false;
			}
			else
			{
				this.setProgress(progress, progressImage, TextView.GONE, 0, plant.getLastStatusCode());	
			}
		}
		else if (plant.getLastStatusCode() == -1)
		{
			if (!dataShown)
				this.setProgress(progress, progressImage, TextView.VISIBLE, getEmptyMessageResId(), plant.getLastStatusCode());
			populated = false;
		}
		else 
		{
			// Any other code is an error. With autoScroll on, the content is cleared down to the
			// progress widgets, the status text and icon are shown, and the swipe layout and any
			// child ScrollView scroll to the top; with it off, the screen is left as it is.
			if (autoScroll)
			{
				LayoutHelper.removeChildrenExcept(parentView, progress, progressImage);
				this.setProgress(progress, progressImage, TextView.VISIBLE, HttpStatusResources.shortStatusText(plant.getLastStatusCode()), plant.getLastStatusCode());							
				if (swipeLayout != null)
				{
					swipeLayout.scrollTo(swipeLayout.getScrollX(), 0);
					for (int i = 0; i < swipeLayout.getChildCount(); i++)
					{
						View v = swipeLayout.getChildAt(i);
						
						if (v instanceof android.widget.ScrollView)
						{
							ScrollView sv = (android.widget.ScrollView)v;	
							sv.scrollTo(sv.getScrollX(), 0);
						}		
					}
				}
			}
			populated = false;
		}
		
		if (populated)
		{
			// dataShown becomes true only when populate reports success.
			if (this.populate(response, plant, parentView))
			{
				this.dataShown = true;
			}
		}
	}

	protected abstract boolean populate(RestResponse response, Plant plant, LinearLayout parentView);

}
