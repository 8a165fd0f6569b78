package app.packagecheck

/**
 * Why binding a package's messenger service failed: the package is missing, or it is installed
 * and the bind still failed.
 */
open class PackageCheckResult(message: String) : Exception(message)

class PackageMissing(val packageName: String) : PackageCheckResult("Package $packageName is not installed")

class PackageCheckPassed : PackageCheckResult("Package is installed, but its service is not connected")
