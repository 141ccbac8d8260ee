package dk.valvador.igssmobile;

import java.util.ArrayList;

/**
 * Backend list of {@link dk.valvador.igssmobile.StringPair StringPair} items
 *
 */
public class StringPairList extends ArrayList<StringPair> {

    public StringPairList()
    {
        super();
    }

    /**
     * Returns the first matching name, or an empty string if no pair has the id. A pair with a
     * null id throws.
     */
    public String findNameById(String id)
    {
        if (this != null)
            for (StringPair pair : this)
            {
                if (pair.id.equals(id))
                    return pair.name;
            }
        return "";
    }

    /**
     * StringPair has no equals override, so this skips only the same instance,
     * not an equal name and id.
     */
    public void addIfAbsent(StringPair newItem)
    {
        if (!contains(newItem))
           add(newItem);
    }

}
