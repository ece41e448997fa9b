package com.galtanor.store

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

/**
 * Test helper: runs the stand-in store server (stubs/store-server/StoreServer.java) as a separate `java` process on
 * store.example's address (127.0.0.1) port 443, once per test JVM (reused when one already listens there), stopped when the JVM exits.
 *   StubServer.start()               // in @Before: the app's own URLs (https://store.example/...) now reach it
 *   StubServer.requests()            // "METHOD /path?query host" of every request it served so far
 *   StubServer.mailCode(email)       // the last verification/reset code it "mailed" to that address
 * Hosts and certificate come from surefire's argLine in pom.xml (-Djdk.net.hosts.file, -Djavax.net.ssl.trustStore).
 */
object StubServer {
    @Synchronized
    fun start() {
        if (listening()) return
        val log = File.createTempFile("store-stub", ".log")
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "-XX:TieredStopAtLevel=1", "stubs/store-server/StoreServer.java", "443", address())
            .redirectErrorStream(true).redirectOutput(log).start()
        // Waits for the stub to end: the next test class's JVM must not find this one still listening and then lose it.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy(); process.waitFor() })
        val deadline = System.currentTimeMillis() + 120_000
        while (!listening()) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "store stub did not start: " + log.readText() }
            Thread.sleep(200)
        }
    }

    fun requests(): List<String> = get("/_stub/requests").lines().filter { it.isNotEmpty() }

    fun mailCode(email: String): String? = Regex("\"code\":\"(\\d+)\"").find(get("/_stub/mail?email=$email"))?.groupValues?.get(1)

    private fun get(path: String) = URL("https://store.example$path").readText()

    /** Where the hosts file sends store.example (127.0.0.1 unless -Dstub.hosts names another file). */
    private fun address() = java.net.InetAddress.getByName("store.example").hostAddress

    private fun listening() = runCatching { Socket().use { it.connect(InetSocketAddress(address(), 443), 500) } }.isSuccess
}
