package com.ellelor.dems.common.view;

import com.ellelor.dems.entity.housechart.HouseInformation;

import java.util.List;

/**
 * RecView and RecView2 cast their Context to this, so the hosting context must implement it.
 */
public interface IShowPhoto {

    public List<HouseInformation> creatRectList();

    public void showPhoto(int i);

    public void showPhoto();
}
