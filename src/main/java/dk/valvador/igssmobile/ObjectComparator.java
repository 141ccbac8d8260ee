/*
 * Orders object detail responses for sorting by handing each pair to one of three static
 * comparisons in ObjectsFragment. The sort mode is fixed when the comparator is built.
 */
package dk.valvador.igssmobile;

import java.util.Comparator;

class ObjectComparator
  implements Comparator
{
  final ObjectsFragment owner;
private final int sortMode;
  
  ObjectComparator(ObjectsFragment owner, int sortMode)
  {
    super();
    this.owner = owner;

    this.sortMode = sortMode;
  }
  
  public int compareByMode(ObjectDetailsResponse lhs, ObjectDetailsResponse rhs)
  {
    int result = 0;
    // Mode 0 sorts by name, 1 by code and 2 by priority. Any other mode returns 0 for every pair,
    // so a stable sort such as Collections.sort keeps the input order.
    switch (this.sortMode)
    {
    case 0: 
      result = ObjectsFragment.compareByName(lhs, rhs);
      break;
    case 1: 
      result = ObjectsFragment.compareByCode(lhs, rhs);
      break;
    case 2: 
      result = ObjectsFragment.compareByPriority(lhs, rhs);
    }
    return result;
  }
  
  @Override
  public int compare(Object object1, Object object2)
  {
    return compareByMode((ObjectDetailsResponse)object1, (ObjectDetailsResponse)object2);
  }
}
