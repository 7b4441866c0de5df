/*
 * Finds a resource id at runtime by reflection on the app's generated R class, returning 0 when
 * the class, nested type or field is missing.
 */
package unnamed;

import android.content.Context;

public class ResourceLookup {
	public static int getResourceId(Context context, String target, String name) {
		String rFile = context.getPackageName() + ".R";
		int retVal = 0;

		Class res = null;
		Class[] classes;
		try {
			classes = Class.forName(rFile).getClasses();
			for (int i = 0; i < classes.length; i++) {
				// Nested class names look like pkg.R$layout, so the part after $ is compared with
				// target, for example layout.
				if ((classes[i].getName().split("\\$")[1]).equals(target)) {
					res = classes[i];
					break;
				}
			}

			if (res != null)
				retVal = res.getField(name).getInt(res);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return retVal;
	}

}
