/*
 * Extends IBaseViewSec with setters only for profile fields: email, phone, gender, birthday,
 * units, full, first and last name, height, thickness and weight, all passed as text.
 */
package com.belririo.ergosportive.second.activity.view;

public interface IMyInformationViewSec extends IBaseViewSec {

    void setEmail(String email);

    void setPhone(String phone);

    void setGender(String gender);

    void setBirthday(String birthday);

    void setUnits(String units);

    void setName(String name);

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setHeight(String height);

    void setThickness(String s);

    void setWeight(String s);
}
