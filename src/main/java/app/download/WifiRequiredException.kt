package app.download

/** Stops a transfer when Wi-Fi-only is on and the device has left Wi-Fi; the task waits queued. */
class WifiRequiredException : IllegalStateException("wifi_only")
