// Names that the first commit imports from package backend, mapped to the classes that fill them.
package backend

typealias ApplicationsApi = api.ApplicationsApi
typealias AppliedApi = api.AppliedApi
typealias ConfigurationApi = api.ConfigurationApi
typealias ViewApi = api.ViewApi
