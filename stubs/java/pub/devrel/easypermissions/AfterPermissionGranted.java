// Stand-in for pub.devrel:easypermissions (only 3.0.0, built on AndroidX, is served; these screens use
// the support library): marks a no-argument method to run once every permission of a request is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
