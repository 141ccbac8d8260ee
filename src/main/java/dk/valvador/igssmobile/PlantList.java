package dk.valvador.igssmobile;

import java.util.ArrayList;

/**
 * Backend list of plants used by {@link dk.valvador.igssmobile.AppState AppState} class
 *
 */
public class PlantList extends ArrayList<Plant> {
    
    /**
     * Returns the smallest non-negative id not held by any plant, so ids freed by removal are
     * reused. Example: ids {0, 1, 3} give 2. Each candidate rescans the whole list.
     */
    private int firstUnusedId() {
        int id = 0;
        for (;;) {
            boolean notFound = true;
            for (int p = 0; p < size(); p++) {
                Plant plant = get(p);
                if (plant.getPlantId() == id) {
                    notFound = false;
                    break;
                }
            }
            if (notFound)
                break;
            id++;
        }
        return id;
    }

    public PlantList() {
        super();
    }

    /**
     * The new plant is not added to the list, so two calls before adding either one return the
     * same id.
     */
    public Plant createPlant() {
      return new Plant(firstUnusedId());
    }
    
    public Plant findById(int id) {
        for (Plant plant : this) {
            if (plant.getPlantId() == id)
                return plant;
        }
        return null;
    }
    
    /**
     * Matches on the access key, not the display name, and returns the first match or null.
     */
    public Plant findByAccessKey(String accessKey) {
        for (Plant plant : this) {
            if (plant.getAccessKey().equals(accessKey))
                return plant;
        }
        return null;
    }
    
    /**
     * Inserting before removing keeps the new plant at the old index. Removal is by object, so the
     * first equal element goes. If no plant has the id, nothing changes.
     */
    public void replacePlant(int plantId, Plant plant) {
        for (int p = 0; p < size(); p++) {
            Plant pp = get(p);
            if (pp.getPlantId() == plantId) { 
                add(p, plant);
                remove(pp);
                break;
            }
        }
    }
    
    /**
     * Reports a clash only with a different plant id, so a plant may keep its own access key while
     * being edited. A null access key is never taken.
     */
    public boolean isAccessKeyTaken(String accessKey, int plantId) {
        if (accessKey != null)
            for (int p = 0; p < size(); p++) {
                Plant pp = get(p);
                if (pp.getAccessKey().equals(accessKey) && (plantId != pp.getPlantId()))
                        return true;
            }
        return false;
    }
    
    public Plant createDemoPlant() {
        Plant plant = createPlant();
        plant.setName("Demo Server");
        plant.setAccessKey("DEMOACCESSKEY");
        plant.setUsername("demo");
        plant.setPassword("demo");
        plant.setEnabled(true);
        return plant;
    }
    
    /**
     * Matches against the plant hash and returns the first match or null.
     */
    public Plant findByPlantHash(String plantHash) {
        for (Plant plant : this) {
            if (plant.getPlantHash().equals(plantHash))
                return plant;
        }
        return null;
    }
}
