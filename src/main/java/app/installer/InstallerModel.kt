package app.installer

import com.galtanor.store.installer.DeviceProfile

/** The device the installer serves, as [app.ui.VersionHistorySection] names it. */
typealias InstallerModel = DeviceProfile

/** The ABIs whose files the version history offers first. */
val DeviceProfile.tasks: List<String> get() = abis
