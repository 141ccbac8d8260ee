/*
 * Shows a diagram's objects in a sectioned list, sorted by the order stored in AppState. populate
 * casts the response to DiagramDetailsResponse, and loadDetails sorts its object list in place
 * with ObjectComparator before passing it and the mode to the adapter. setMode stores a new order
 * and re-sorts. bindItem fills one row from an object's primary atom, and the list's at-top
 * callback turns the activity's swipe-to-refresh on or off.
 */
package dk.valvador.igssmobile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class ObjectsFragment extends BaseFragment implements com.sectioned.list.OnListIsAtTopListener
{
  private ObjectsAdapter adapter;
  private final int contentId;
  private com.sectioned.list.SectionedListView listView;
  
  public ObjectsFragment()
  {
    
    this.contentId = R.id.action_bar_activity_content;

    this.listView = null;
    this.adapter = null;
  }
  
  void bindItem(View v, ObjectDetailsResponse obj)
  {
    TextView primaryTime = (TextView)v.findViewById(R.id.time);
    TextView name = (TextView)v.findViewById(R.id.text);
    TextView description = (TextView)v.findViewById(R.id.description);
    TextView typeDescription = (TextView)v.findViewById(R.id.label);
    ImageView icon = (ImageView)v.findViewById(R.id.icon);
    TextView value = (TextView)v.findViewById(R.id.value);
    
    // Placeholder rows hide every field except the name, which shows the no-objects text in gray.
    // The other branch makes each view visible again, so a view filled once as a placeholder shows
    // all fields when bound to a real object.
    if (obj.placeholder)
    {
      // A placeholder row shows only the "no objects" text in gray.
      primaryTime.setVisibility(View.GONE);
      description.setVisibility(View.GONE);
      typeDescription.setVisibility(View.GONE);
      icon.setVisibility(View.GONE);
      value.setVisibility(View.GONE);
      
      name.setTextColor(getResources().getColor(R.color.gray));
      name.setText(R.string.ix_objects_no_objects_available);
    }
    else
    {
      primaryTime.setVisibility(View.VISIBLE);
      description.setVisibility(View.VISIBLE);
      typeDescription.setVisibility(View.VISIBLE);
      icon.setVisibility(View.VISIBLE);
      value.setVisibility(View.VISIBLE);
      AtomDetails primaryAtom = obj.getPrimaryAtom();
      
      primaryTime.setText(primaryAtom.formatValueTimestamp(getActivity()));
      name.setText(obj.objectName);
      description.setText(obj.objectDescription);
      typeDescription.setText(obj.getAtomDisplayName(getActivity(), primaryAtom.atomIndex));
      
      // A zero icon resource means no alarm icon, so the icon view is hidden.
      int alarmIcon = obj.getAlarmIcon(false);
      if (alarmIcon != 0) {
        icon.setImageResource(alarmIcon);
      } else {
        icon.setVisibility(View.GONE);
      }
      value.setText(primaryAtom.displayValue);
    }
  }
  
  public int getCurrentMode()
  {
    // The sort order is read from AppState on every call rather than kept in the fragment.
    return AppState.getInstance().getSortOrder((BaseActivity)getActivity());
  }
  
  @Override
  protected int getEmptyMessageResId()
  {
    return R.string.ix_objects_loading_hud_progress;
  }
  
  @Override
  protected int getLayoutResId()
  {
    return R.layout.fragment_objects;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
  {
    View result = super.onCreateView(inflater, container, state);
    
    LinearLayout layout = (LinearLayout)result.findViewById(R.id.parent_container);
    
    this.listView = new com.sectioned.list.SectionedListView(getActivity());
    this.adapter = new ObjectsAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnListIsAtTopListener(this);
    layout.addView(this.listView);
    
    return result;
  }
  
  @Override
  protected boolean populate(RestResponse result, Plant plant, LinearLayout layout)
  {
    // The response must be a DiagramDetailsResponse; any other type fails the cast.
    loadDetails((DiagramDetailsResponse)result);
    return true;
  }
  
  public void loadDetails(DiagramDetailsResponse response)
  {
    // Sorts the response's own list in place, and that same list goes to the adapter together with
    // the mode.
    List<ObjectDetailsResponse> sorted = sortByMode(response.getObjects(), getCurrentMode());
    
    this.adapter.setItems(sorted, getCurrentMode());
  }
  
  public boolean setMode(DiagramDetailsResponse response, int mode)
  {
    boolean result = false;
    // Returns true only when the mode actually changes. The new mode is saved before reloading so
    // loadDetails reads it back through getCurrentMode. With a null response only the stored order
    // changes.
    if (mode != getCurrentMode())
    {
      result = true;
      
      AppState.getInstance().setSortOrder((BaseActivity)getActivity(), mode);
      if (response != null) {
        loadDetails(response);
      }
    }
    return result;
  }
  
  private List<ObjectDetailsResponse> sortByMode(List<ObjectDetailsResponse> items, int mode)
  {
    // Collections.sort is stable, so items that compare equal under the mode keep their current
    // order.
    Collections.sort(items, new ObjectComparator(this, mode));
    return items;
  }
  
  @Override
  public void onListIsAtTop(boolean top)
  {
    SwipeRefreshLayout swipeView = (SwipeRefreshLayout)getActivity().findViewById(R.id.swipe_container);
    // Swipe-to-refresh is enabled only while the list is scrolled to its top.
    if (top) {
      swipeView.setEnabled(true);
    }else{
    	swipeView.setEnabled(false);
    }
  }

/**
 * Sorts by name ascending and breaks ties by description. String.compareTo is case-sensitive, so
 * "Pump" sorts before "pump".
 */
static int compareByName(ObjectDetailsResponse lhs, ObjectDetailsResponse rhs)
{
  if (lhs.objectName.equals(rhs.objectName)) {
    return lhs.objectDescription.compareTo(rhs.objectDescription);
  }
  return lhs.objectName.compareTo(rhs.objectName);
}

/**
 * Sorts by description first and then by name, the reverse key order of compareByName.
 */
static int compareByCode(ObjectDetailsResponse lhs, ObjectDetailsResponse rhs)
{
  if (lhs.objectDescription.equals(rhs.objectDescription)) {
    return lhs.objectName.compareTo(rhs.objectName);
  }
  return lhs.objectDescription.compareTo(rhs.objectDescription);
}

static int compareByPriority(ObjectDetailsResponse lhs, ObjectDetailsResponse rhs)
{
  // Negating the priorities puts higher priority first: a digital object (3, negated to -3) sorts
  // before an analog one (2, negated to -2). Equal priorities fall back to name order.
  int lp = -getPriority(lhs);
  int rp = -getPriority(rhs);
  if (lp == rp) {
    return compareByName(lhs, rhs);
  }
  return lp < rp ? -1 : 1;
}

static int getPriority(ObjectDetailsResponse obj)
{
  // The checks run in order, so an object reporting several kinds gets the priority of the first
  // match. Anything else gets 0 and sorts last.
  if (obj.isDigital()) {
    return 3;
  }
  if (obj.isAnalog()) {
    return 2;
  }
  if (obj.isTable()) {
    return 1;
  }
  return 0;
}
}
