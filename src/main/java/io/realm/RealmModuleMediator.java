/*
 * Routes the same five model classes as DataRealmModuleMediator in this package to the same
 * companion classes r0_2, t0_2, v0, x0 and p0, with identical branches in identical order. Each
 * method picks its branch by exact Class equality and ends in getMissingProxyClassException when
 * nothing matches, so the branch lists, modelClasses and the schema map must be kept in step with
 * one another. The static modelClasses set, built once at class initialisation, is the only state
 * kept between calls.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import app.geofence.data.RealmActionData;
import app.geofence.data.RealmCircularGeofenceData;
import geofence.RealmConfigurationData;
import app.geofence.data.RealmOuterZone;
import velririo.RealmConfigData;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Mediate how RealmObjects, declared as part of the module, interacts with a Realm instance.
 */
@io.realm.annotations.RealmModule
@SuppressWarnings("unchecked")
class RealmModuleMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Read-only set shared by every caller of getModelClasses; modifying it through that reference
     * throws UnsupportedOperationException.
     */
    public static final java.util.Set<Class<? extends RealmModel>> modelClasses;

    static {
        // With the default 0.75 load factor, capacity 5 rounds to an 8-bucket table whose
        // threshold is 6, so adding these five entries causes no resize.
        final java.util.HashSet<Class<? extends RealmModel>> modelClassesSet = new java.util.HashSet<>(5);
        modelClassesSet.add(RealmActionData.class);
        modelClassesSet.add(RealmCircularGeofenceData.class);
        modelClassesSet.add(RealmConfigurationData.class);
        modelClassesSet.add(RealmOuterZone.class);
        modelClassesSet.add(RealmConfigData.class);
        // The mutable set never leaves this block, so the published view cannot change after
        // initialisation.
        modelClasses = java.util.Collections.unmodifiableSet(modelClassesSet);
    }

    /**
     * Carries no fields, so any number of instances behave identically.
     */
    public RealmModuleMediator() {}

    @Override
    public final java.util.Map<java.lang.Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Built anew on each call and left mutable, so changes by one caller never reach another;
        // it holds one entry per class in modelClasses.
        final java.util.HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new java.util.HashMap<>(5);
        infoMap.put(RealmActionData.class, r0_2.h);
        infoMap.put(RealmCircularGeofenceData.class, t0_2.m);
        infoMap.put(RealmConfigurationData.class, v0.g);
        infoMap.put(RealmOuterZone.class, x0.f);
        infoMap.put(RealmConfigData.class, p0.e);
        return infoMap;
    }

    @Override
    public final io.realm.internal.ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Throws NullPointerException with this message for a null class instead of letting the
        // first equals call fail without one.
        Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");

        // Each branch reads the proxy's schema info, which initializes the proxy class
        if (clazz.equals(RealmActionData.class)) {
            OsObjectSchemaInfo expectedInfo = r0_2.h;
            return new r0_2.a_2(schemaInfo);
        } else if (clazz.equals(RealmCircularGeofenceData.class)) {
            OsObjectSchemaInfo expectedInfo = t0_2.m;
            return new t0_2.a_2(schemaInfo);
        } else if (clazz.equals(RealmConfigurationData.class)) {
            OsObjectSchemaInfo expectedInfo = v0.g;
            return new v0.a_2(schemaInfo);
        } else if (clazz.equals(RealmOuterZone.class)) {
            OsObjectSchemaInfo expectedInfo = x0.f;
            return new x0.a_2(schemaInfo);
        } else if (clazz.equals(RealmConfigData.class)) {
            OsObjectSchemaInfo expectedInfo = p0.e;
            return new p0.a_2(schemaInfo);
        } else {
            // Any class not identical to one of the five lands here, subclasses included, because
            // equals on Class objects is an exact match.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps each model class to its simple name as a string literal, for example
     * RealmActionData.class to "RealmActionData"; null is not checked first, so it throws
     * NullPointerException at the first equals.
     */
    @Override
    public final String h(Class<? extends RealmModel> clazz) {
        if (clazz.equals(RealmActionData.class)) {
            return "RealmActionData";
        } else if (clazz.equals(RealmCircularGeofenceData.class)) {
            return "RealmCircularGeofenceData";
        } else if (clazz.equals(RealmConfigurationData.class)) {
            return "RealmConfigurationData";
        } else if (clazz.equals(RealmOuterZone.class)) {
            return "RealmOuterZone";
        } else if (clazz.equals(RealmConfigData.class)) {
            return "RealmConfigData";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Calls objectContext.b with the realm, row, column info and excluded fields before building
     * the instance, and objectContext.a in finally, so a() runs after both a normal return and an
     * exception.
     */
    @Override
    public final <E extends RealmModel> E j(Class<E> clazz, Object baseRealm, Row row, io.realm.internal.ColumnInfo columnInfo, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.i.get();
        try {
            objectContext.b((BaseRealm) baseRealm, row, columnInfo, excludeFields);
            // Placed after b, so even the NullPointerException for a null clazz passes through
            // finally and a() runs.
            Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");

            // Each constructor's result goes through clazz.cast, which throws ClassCastException
            // if that instance is not assignable to the matched model class.
            if (clazz.equals(RealmActionData.class)) {
                return clazz.cast(new r0_2());
            } else if (clazz.equals(RealmCircularGeofenceData.class)) {
                return clazz.cast(new t0_2());
            } else if (clazz.equals(RealmConfigurationData.class)) {
                return clazz.cast(new v0());
            } else if (clazz.equals(RealmOuterZone.class)) {
                return clazz.cast(new x0());
            } else if (clazz.equals(RealmConfigData.class)) {
                return clazz.cast(new p0());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.a();
        }
    }

    @Override
    public final java.util.Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    /**
     * Finds the model class of obj, fetches realm.j.a for it, casts that to the companion's a_2
     * type, and passes it with realm, obj, update, cache and flags to the companion's static N,
     * returning the result cast to E.
     */
    @Override
    public final <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // An obj that implements RealmObjectProxy and whose superclass is RealmActionData resolves
        // to RealmActionData, as does a plain RealmActionData, and both reach the r0_2 branch; a
        // null obj throws NullPointerException at getClass.
        if (clazz.equals(RealmActionData.class)) {
            return clazz.cast(r0_2.N(realm, (r0_2.a_2) realm.j.a(RealmActionData.class), (RealmActionData) obj, update, cache, flags));
        } else if (clazz.equals(RealmCircularGeofenceData.class)) {
            return clazz.cast(t0_2.N(realm, (t0_2.a_2) realm.j.a(RealmCircularGeofenceData.class), (RealmCircularGeofenceData) obj, update, cache, flags));
        } else if (clazz.equals(RealmConfigurationData.class)) {
            return clazz.cast(v0.N(realm, (v0.a_2) realm.j.a(RealmConfigurationData.class), (RealmConfigurationData) obj, update, cache, flags));
        } else if (clazz.equals(RealmOuterZone.class)) {
            return clazz.cast(x0.N(realm, (x0.a_2) realm.j.a(RealmOuterZone.class), (RealmOuterZone) obj, update, cache, flags));
        } else if (clazz.equals(RealmConfigData.class)) {
            return clazz.cast(p0.N(realm, (p0.a_2) realm.j.a(RealmConfigData.class), (RealmConfigData) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Uses the same class resolution as copyOrUpdate and forwards realm, object and cache to the
     * companion's static P, returning nothing.
     */
    @Override
    public final void i(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(RealmActionData.class)) {
            r0_2.P(realm, (RealmActionData) object, cache);
        } else if (clazz.equals(RealmCircularGeofenceData.class)) {
            t0_2.P(realm, (RealmCircularGeofenceData) object, cache);
        } else if (clazz.equals(RealmConfigurationData.class)) {
            v0.P(realm, (RealmConfigurationData) object, cache);
        } else if (clazz.equals(RealmOuterZone.class)) {
            x0.P(realm, (RealmOuterZone) object, cache);
        } else if (clazz.equals(RealmConfigData.class)) {
            p0.P(realm, (RealmConfigData) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always uses the direct superclass, unlike copyOrUpdate and i, so only an object whose parent
     * is one of the five matches a branch; null throws NullPointerException at getClass.
     */
    @Override
    public final RealmModel c(RealmModel realmObject, Map cache) {
        final Class clazz = realmObject.getClass().getSuperclass();

        if (clazz.equals(RealmActionData.class)) {
            // Three branches pass 0 as well as cache to O, while the RealmConfigurationData and
            // RealmConfigData branches pass only cache, following each companion's own O
            // signature.
            return (RealmModel) clazz.cast(r0_2.O((RealmActionData) realmObject, 0, cache));
        } else if (clazz.equals(RealmCircularGeofenceData.class)) {
            return (RealmModel) clazz.cast(t0_2.O((RealmCircularGeofenceData) realmObject, 0, cache));
        } else if (clazz.equals(RealmConfigurationData.class)) {
            return (RealmModel) clazz.cast(v0.O((RealmConfigurationData) realmObject, cache));
        } else if (clazz.equals(RealmOuterZone.class)) {
            return (RealmModel) clazz.cast(x0.O((RealmOuterZone) realmObject, 0, cache));
        } else if (clazz.equals(RealmConfigData.class)) {
            return (RealmModel) clazz.cast(p0.O((RealmConfigData) realmObject, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always returns true, regardless of any argument or state.
     */
    @Override
    public final boolean k() {
        return true;
    }
}
