/*
 * Updates the progress of one download: calling it binds bytesDownloaded, totalBytes, the state
 * name and the id into the UPDATE, in placeholder order. The statement is closed in finally.
 */
package app.download

class DownloadProgressUpdate(
    private val bytesDownloaded: Long,
    private val totalBytes: Long,
    private val dao: DownloadDao,
    private val state: DownloadState,
    private val id: String
) : (O1.a_2) -> Unit {
    override fun invoke(connection: O1.a_2) {
        val statement = connection.e0("UPDATE downloads SET bytesDownloaded = ?, totalBytes = ?, state = ? WHERE id = ?")
        try {
            statement.a(1, this.bytesDownloaded)
            statement.a(2, this.totalBytes)
            // The state is stored by its enum name, which DownloadTask reads back with valueOf.
            statement.x(3, state.name)
            statement.x(4, this.id)
            statement.S()
        } finally {
            statement.close()
        }
    }
}
