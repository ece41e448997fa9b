@file:JvmName("InstallerBridge")

package com.galtanor.store.installer

import com.galtanor.store.data.download.DownloadTask

/**
 * ArtifactInstaller.install under a name Java can call (install returns kotlin.Result, whose JVM
 * name is mangled). Java gets the Result's inner value: Unit, or the failure for throwOnFailure.
 */
@JvmName("install")
fun installFromJava(installer: ArtifactInstaller, task: DownloadTask): Result<Unit> = installer.install(task)

/** The same call with its Result boxed, for a Java suspend body whose value is the Result itself. */
fun installBoxed(installer: ArtifactInstaller, task: DownloadTask): Any = installer.install(task)
