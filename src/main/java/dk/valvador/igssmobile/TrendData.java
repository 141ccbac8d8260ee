/*
 * Trend series for one object. The list itself holds the value pairs, while the fields carry the
 * object's metadata, time range and state names, all of which toString prints.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;
import java.util.List;

public class TrendData extends ArrayList{
    String objectId;
    String objectType;
    Boolean markedForLogging;
    String atomIndex;
    String beginTime;
    String endTime;
    List states = new ArrayList();
    int logHours;
    
    /**
     * Always appends the pair and returns true.
     */
    Boolean addValuePair(TrendDataValuePair pair) {
        this.add(pair);
        return true;
    }

    void addState(String newState) {
        states.add(newState);
    }

    @Override
    public String toString() {
        return "TrendData [objectId=" + objectId + ", objectType=" + objectType + ", isObjectMarkedForLogging="
                + markedForLogging + ", atomIndex=" + atomIndex + ", beginTime=" + beginTime + ", endTime=" + endTime
                + ", states=" + states + ", logHours=" + logHours + "]";
    }
}
