/*
 * Mutable name and id pair that can be copied into another instance, or converted to and from a
 * two-element string array with the name first.
 */
package dk.valvador.igssmobile;

/**
 * Backend class for a name and Id string pair
 *
 */
public class StringPair {

    String name;
    String id;

    public StringPair(String name, String id)
    {
        this.name = name;
        this.id = id;
    }

    public String getName()
    {
        return name;
    }
    public void copyTo(StringPair dest)
    {
        dest.name = name;
        dest.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setFromArray(String [] array)
    {
        int index = 0;
        // Only the first two entries are read. A shorter array throws
        // ArrayIndexOutOfBoundsException, while extra entries are ignored.
        name = array[index++];
        id = array[index++];
    }
    public String getId()
    {
        return id;
    }

    public String[] toArray()
    {
        return new String[]{
                name,
                id,
        };
    }
}
