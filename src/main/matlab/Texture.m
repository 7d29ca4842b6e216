function features = Texture(img)
% Texture features [Contrast Correlation Energy Homogeneity] of an image (a matrix or an
% image file's name) from the gray-level co-occurrence matrix of right-hand neighbours.
if ischar(img)
  img = imread(img);
end
if size(img, 3) == 3
  img = rgb2gray(img);
end
q = min(max(floor(8 * im2double(img)) + 1, 1), 8);
glcm = accumarray([reshape(q(:, 1:end-1), [], 1), reshape(q(:, 2:end), [], 1)], 1, [8 8]);
p = glcm(:) / sum(glcm(:));
[j, i] = meshgrid(1:8);
i = i(:);
j = j(:);
mi = sum(i .* p);
mj = sum(j .* p);
si = sqrt(sum((i - mi) .^ 2 .* p));
sj = sqrt(sum((j - mj) .^ 2 .* p));
features = [sum((i - j) .^ 2 .* p), sum((i - mi) .* (j - mj) .* p) / (si * sj), ...
            sum(p .^ 2), sum(p ./ (1 + abs(i - j)))];
end
