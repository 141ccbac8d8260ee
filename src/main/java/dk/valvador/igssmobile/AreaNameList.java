package dk.valvador.igssmobile;

import java.util.ArrayList;

/**
 * List holding the identifier and title of an AreaInfo.
 */
class AreaNameList extends ArrayList {
    final AreaInfo info;

    AreaNameList(AreaInfo info) {
        this.info = info;
        // The order is fixed: index 0 is areaId and index 1 is title.
        add(info.areaId);
        add(info.title);
    }
}
