/*
 * Binding point for the widget's remote list: each request gets a new PlantWidgetFactory built
 * from the application context and the intent that carries the widget id.
 */
package dk.valvador.igssmobile;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService{
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
	   return new PlantWidgetFactory(this.getApplicationContext(), intent);
	}
}
