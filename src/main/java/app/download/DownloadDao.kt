/*
 * Reads and writes rows of the downloads table as DownloadTask values. observeDownloads turns
 * every row into a task, newest createdAt first. The suspend methods insert a task, change its
 * state and error, change its byte counts, or delete it by id. Each write passes a block over the
 * connection to a.a_2.J with the same three arguments; progress updates pass a
 * DownloadProgressUpdate object instead of a lambda.
 */
package app.download

import E1.G_2
import adapter.InsertAdapter
import util.IoUtils

class DownloadDao(private val database: G_2) {
    private val converters = IoUtils(24)

    /**
     * insert hands its whole job to this adapter, which is given the DAO itself.
     */
    val insertAdapter = InsertAdapter(13, this)

    fun observeDownloads(): G1.k_2<List<DownloadTask>> {
        // The array names downloads, the only table the query reads.
        return O2.p_2.q(database, arrayOf("downloads")) { connection: O1.a_2 ->
            val statement = connection.e0(
                "SELECT id, packageName, appName, artifactId, version, type, fileName, url, method, statusUrl, " +
                    "bytesDownloaded, totalBytes, state, error, localPath, createdAt, versionCode, preferredAbi, " +
                    "storageOnly, checksumSha256 FROM downloads ORDER BY createdAt DESC"
            )
            try {
                val tasks = mutableListOf<DownloadTask>()
                // Each pass builds one task by column index, so the SELECT column order must match
                // these indexes and the schema in DownloadDatabaseCallback. Nullable columns are
                // checked with isNull before reading. storageOnly is stored as an INTEGER and any
                // nonzero value reads as true, so 1 gives true and 0 gives false. state must hold
                // a DownloadState name, for example COMPLETED, or valueOf throws and the whole
                // read fails.
                while (statement.S()) {
                    tasks.add(DownloadTask(
                        id = statement.getText(0),
                        packageName = statement.getText(1),
                        appName = statement.getText(2),
                        artifactId = statement.getLong(3),
                        version = statement.getText(4),
                        type = statement.getText(5),
                        fileName = statement.getText(6),
                        url = statement.getText(7),
                        method = statement.getText(8),
                        statusUrl = if (statement.isNull(9)) null else statement.getText(9),
                        bytesDownloaded = statement.getLong(10),
                        totalBytes = statement.getLong(11),
                        state = DownloadState.valueOf(statement.getText(12)),
                        error = if (statement.isNull(13)) null else statement.getText(13),
                        localPath = if (statement.isNull(14)) null else statement.getText(14),
                        createdAt = statement.getLong(15),
                        versionCode = if (statement.isNull(16)) null else statement.getText(16),
                        preferredAbi = if (statement.isNull(17)) null else statement.getText(17),
                        storageOnly = statement.getLong(18) != 0L,
                        checksumSha256 = if (statement.isNull(19)) null else statement.getText(19)
                    ))
                }
                // The list is the block's result; an empty table gives an empty list.
                tasks
            } finally {
                // Runs even when valueOf throws, so the statement is closed on every path.
                statement.close()
            }
        }
    }

    suspend fun insert(task: DownloadTask) {
        a.a_2.J(database, false, true) { connection: O1.a_2 ->
            insertAdapter.insert(connection, task)
        }
    }

    /**
     * The bind indexes follow the order of the placeholders: state, error, id. An id that matches
     * no row changes nothing and raises no error.
     */
    suspend fun updateState(id: String, state: DownloadState, error: String?) {
        a.a_2.J(database, false, true) { connection: O1.a_2 ->
            val statement = connection.e0("UPDATE downloads SET state = ?, error = ? WHERE id = ?")
            try {
                statement.x(1, state.name)
                // A null error binds SQL NULL, which clears any error left by an earlier failure.
                if (error == null) {
                    statement.bindNull(2)
                } else {
                    statement.x(2, error)
                }
                statement.x(3, id)
                statement.S()
            } finally {
                statement.close()
            }
        }
    }

    suspend fun updateProgress(id: String, bytesDownloaded: Long, totalBytes: Long, state: DownloadState) =
        a.a_2.J(database, false, true, DownloadProgressUpdate(bytesDownloaded, totalBytes, this, state, id))

    /**
     * An id that matches no row deletes nothing.
     */
    suspend fun deleteById(id: String) = a.a_2.J(database, false, true) { connection: O1.a_2 ->
        val statement = connection.e0("DELETE FROM downloads WHERE id = ?")
        try {
            statement.x(1, id)
            statement.S()
        } finally {
            statement.close()
        }
    }
}
