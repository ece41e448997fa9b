/*
 * Gives the package's classes one shared java.util.logging Logger named okio.Okio.
 */
package I3;

import java.util.logging.Logger;

public abstract class LogHolder {

    public static final Logger LOGGER = Logger.getLogger("okio.Okio");

}
