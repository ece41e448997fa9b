/*
 * A message-only IOException subtype for download failures.
 */
package app.download

import java.io.IOException

class DownloadException(message: String) : IOException(message)
