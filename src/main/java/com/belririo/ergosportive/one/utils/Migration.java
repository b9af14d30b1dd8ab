/*
 * Upgrades a stored Realm schema one version at a time up to the latest step. Each block handles
 * one oldVersion and then increments it, so a database at version 3 runs the blocks for 3 through
 * 14 in order within a single migrate call. From version 6 on, most additions are guarded with
 * hasField, so a step meeting a field that already exists skips it instead of adding it twice. The
 * final block does not increment oldVersion, and newVersion is never read.
 */
package com.belririo.ergosportive.one.utils;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class Migration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Changes UserInfo.height from int to String without losing values. Each row is copied as
        // text into tempHeight, height is dropped and re-added as a String, the text is copied
        // back, and the temporary field is removed. For example, 180 becomes "180".
        if (oldVersion == 0) {
            schema.get("UserInfo")
                    .addField("tempHeight", String.class)
                    .transform(obj -> obj.set("tempHeight", String.valueOf(obj.getInt("height"))))
                    .removeField("height")
                    .addField("height", String.class)
                    .transform(obj -> obj.set("height", obj.getString("tempHeight")))
                    .removeField("tempHeight");
            // The increment lets control fall into the next block in the same call.
            oldVersion++;
        }

        if (oldVersion == 1) {
            // Boolean.class makes isSelect nullable, while int.class makes totalBind a required
            // field that existing rows get as 0.
            schema.get("BedInfo")
                    .addField("isSelect", Boolean.class)
                    .addField("totalBind", int.class);
            oldVersion++;
        }

        if (oldVersion == 2) {
            // New tables without a primary key; update_flag starts as a required int.
            schema.create("BaseSeriesList")
                    .addField("bed_name", String.class)
                    .addField("bed_sn", String.class)
                    .addField("remote_type", String.class);

            schema.create("APPInformation")
                    .addField("version", String.class)
                    .addField("title", String.class)
                    .addField("specific_content", String.class)
                    .addField("update_flag", int.class);
            oldVersion++;
        }

        if (oldVersion == 3) {
            // These additions go to SleepData and SleepDurationData; the blocks from version 4 on
            // work on the classes ending in Sec.
            schema.get("SleepData")
                    .addField("is_use", int.class);

            schema.get("SleepDurationData")
                    .addField("device_id", String.class);

            oldVersion++;
        }

        if (oldVersion == 4) {
            schema.get("SleepDataSec")
                    .addField("user_sub", String.class)
                    .addField("bed_side", int.class);

            // sub is the primary key, so there can be only one BedInfoBlueTooth row per sub value.
            schema.create("BedInfoBlueTooth")
                    .addField("sub", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("deviceId", String.class)
                    .addField("bedMode", int.class)
                    .addField("bedSide", int.class)
                    .addField("bedName", String.class)
                    .addField("antiSnoreLevel", int.class);

            oldVersion++;
        }

        if (oldVersion == 5) {
            schema.get("BedInfoSec")
                    .addField("not_exist_dateStr", String.class);

            oldVersion++;
        }

        if (oldVersion == 6) {
            // Fields are added only when missing, so a schema that already has them at this
            // version still upgrades.
            if (!schema.get("SleepDataSec").hasField("twitch_count_night")) {
                schema.get("SleepDataSec").addField("twitch_count_night", int.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("twitch_count_night")) {
                schema.get("SleepDurationDataSec").addField("twitch_count_night", String.class);
            }
            oldVersion++;
        }

        // Repeats the version 6 checks before adding twitch_count_5min_list. Because of the
        // guards, a schema that has already run version 6 ends with the same fields either way.
        if (oldVersion == 7) {
            if (!schema.get("SleepDataSec").hasField("twitch_count_night")) {
                schema.get("SleepDataSec").addField("twitch_count_night", int.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("twitch_count_night")) {
                schema.get("SleepDurationDataSec").addField("twitch_count_night", String.class);
            }

            if (!schema.get("SleepDataSec").hasField("twitch_count_5min_list")) {
                schema.get("SleepDataSec").addField("twitch_count_5min_list", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 8) {
            if (!schema.get("SleepDataSec")
                    .hasField("twitch_count_5min_list")) {
                schema.get("SleepDataSec")
                        .addField("twitch_count_5min_list", String.class);
            }

            // Created without an existence check. model_key and massage_key are lists of strings.
            schema.create("RemoteControlDataSec")
                    .addField("remoteID", String.class)
                    .addField("light", Boolean.class)
                    .addRealmListField("model_key", String.class)
                    .addRealmListField("massage_key", String.class);
            oldVersion++;
        }

        if (oldVersion == 9) {
            // phone is added to UserInfoSec only if absent; existing rows get null.
            if (!schema.get("UserInfoSec").hasField("phone")) {
                schema.get("UserInfoSec").addField("phone", String.class);
            }
            oldVersion++;
        }

        // language is a required int that starts at 0 for existing rows.
        if (oldVersion == 10) {
            if (!schema.get("APPInformationSec").hasField("language")) {
                schema.get("APPInformationSec").addField("language", int.class);
            }
            // update_flag changes type by dropping and re-adding it, so the old values are
            // discarded and every existing row gets false.
            if (schema.get("APPInformationSec").hasField("update_flag")) {
                schema.get("APPInformationSec").removeField("update_flag");
                schema.get("APPInformationSec").addField("update_flag", boolean.class);
            }
            oldVersion++;
        }

        if (oldVersion == 11) {
            // Three String graph fields are added when missing; String fields added this way are
            // nullable and start as null in existing rows.
            if (!schema.get("SleepDurationDataSec").hasField("deepGraphical")) {
                schema.get("SleepDurationDataSec").addField("deepGraphical", String.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("shallowGraphical")) {
                schema.get("SleepDurationDataSec").addField("shallowGraphical", String.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("wakeGraphical")) {
                schema.get("SleepDurationDataSec").addField("wakeGraphical", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 12) {
            // Eight more nullable String fields for SleepDurationDataSec, each guarded the same
            // way.
            if (!schema.get("SleepDurationDataSec").hasField("fatigueIndexPMGraphical")) {
                schema.get("SleepDurationDataSec").addField("fatigueIndexPMGraphical", String.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("recoveryIndexPMGraphical")) {
                schema.get("SleepDurationDataSec").addField("recoveryIndexPMGraphical", String.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("movePMGraphical")) {
                schema.get("SleepDurationDataSec").addField("movePMGraphical", String.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("antiPMSnoreGraphical")) {
                schema.get("SleepDurationDataSec").addField("antiPMSnoreGraphical", String.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("avgStressPMGraphical")) {
                schema.get("SleepDurationDataSec").addField("avgStressPMGraphical", String.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("wakeKilocaloriesPMGraphical")) {
                schema.get("SleepDurationDataSec").addField("wakeKilocaloriesPMGraphical", String.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("sleepKilocaloriesPMGraphical")) {
                schema.get("SleepDurationDataSec").addField("sleepKilocaloriesPMGraphical", String.class);
            }
            if (!schema.get("SleepDurationDataSec").hasField("avgBodyBatteryPMGraphical")) {
                schema.get("SleepDurationDataSec").addField("avgBodyBatteryPMGraphical", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 13) {
            // Eight String fields for SleepDataSec, covering physical data bounds, averages and
            // edited times, each added only when absent.
            if (!schema.get("SleepDataSec").hasField("physicalDataStart")) {
                schema.get("SleepDataSec").addField("physicalDataStart", String.class);
            }
            if (!schema.get("SleepDataSec").hasField("physicalDataEnd")) {
                schema.get("SleepDataSec").addField("physicalDataEnd", String.class);
            }
            if (!schema.get("SleepDataSec").hasField("sleepBrAvg")) {
                schema.get("SleepDataSec").addField("sleepBrAvg", String.class);
            }
            if (!schema.get("SleepDataSec").hasField("sleepHbAvg")) {
                schema.get("SleepDataSec").addField("sleepHbAvg", String.class);
            }
            if (!schema.get("SleepDataSec").hasField("sleepTimeEdit")) {
                schema.get("SleepDataSec").addField("sleepTimeEdit", String.class);
            }
            if (!schema.get("SleepDataSec").hasField("wakeTimeEdit")) {
                schema.get("SleepDataSec").addField("wakeTimeEdit", String.class);
            }
            if (!schema.get("SleepDataSec").hasField("sleepTimeEdit12")) {
                schema.get("SleepDataSec").addField("sleepTimeEdit12", String.class);
            }
            if (!schema.get("SleepDataSec").hasField("wakeTimeEdit12")) {
                schema.get("SleepDataSec").addField("wakeTimeEdit12", String.class);
            }
            oldVersion++;
        }

        // The final block adds one field to SleepDurationDataSec and two to SleepDataSec, with no
        // increment after it.
        if (oldVersion == 14) {
            if (!schema.get("SleepDurationDataSec").hasField("remGraphical")) {
                schema.get("SleepDurationDataSec").addField("remGraphical", String.class);
            }
            if (!schema.get("SleepDataSec").hasField("remDuration")) {
                schema.get("SleepDataSec").addField("remDuration", String.class);
            }
            if (!schema.get("SleepDataSec").hasField("remPercentage")) {
                schema.get("SleepDataSec").addField("remPercentage", String.class);
            }
        }
    }
}
